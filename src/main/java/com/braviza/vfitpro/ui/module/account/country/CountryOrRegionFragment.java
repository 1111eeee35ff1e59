/*
 * Country or region picker. initData builds a sorted list from two parallel string arrays and
 * fills the adapter, adding a header row before each new initial. The letter bar jumps to a
 * header, and the search box refilters the list. listCountryCode keeps only country entries and is
 * what each search filters, while the adapter holds the displayed rows including headers. initData
 * relies on the adapter that initUI creates. Tapping a country stores it on the application and
 * leaves the page.
 */
package com.braviza.vfitpro.ui.module.account.country;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.user.CountryCode;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.CharacterParserUtils;
import com.braviza.vfitpro.views.EnglishLettersView;
import com.braviza.vfitpro.views.MyEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 介绍：国家地区页面
 */
public class CountryOrRegionFragment extends BaseImmersiveFragment implements OnItemChildClickListener,TextView.OnEditorActionListener, MyEditText.OnTextChangedListener,
        EnglishLettersView.OnSelectEnglishLettersListener {

    @BindView(R.id.rv_country_or_region)
    RecyclerView rv_country_or_region;
    @BindView(R.id.v_english_letter)
    EnglishLettersView v_english_letter;
    @BindView(R.id.tv_area_num)
    TextView tv_area_num;
    @BindView(R.id.edt_search_area_code)
    MyEditText edt_search_area_code;

    private BaseImmersiveActivity baseImmersiveActivity;
    private CountryOrRegionAdapter countryOrRegionAdapter;
    /**
     * Full sorted country list without headers, built once in initData and used as the source for
     * every search.
     */
    private List<CountryCode> listCountryCode;

    @NonNull
    @Override
    public String getFragmentName() {
        return CountryOrRegionFragment.class.getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_country_or_region, container, false);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initUI() {
        baseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        if (baseImmersiveActivity != null && !baseImmersiveActivity.isFinishing()) {
            baseImmersiveActivity.setToolbarTitle(R.string.select_country_or_region);
        }

        CountryCode countryCode = HaiFitApplication.getAppInstance().getCountryCode();
        // The label shows the application's current country as its name, two spaces, then its
        // code.
        tv_area_num.setText(String.format("%s  %s", countryCode.getName(), countryCode.getCode()));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_country_or_region.setLayoutManager(linearLayoutManager);

        countryOrRegionAdapter = new CountryOrRegionAdapter(R.layout.item_country_code);
        rv_country_or_region.setAdapter(countryOrRegionAdapter);
        countryOrRegionAdapter.setOnItemChildClickListener(this);
        v_english_letter.setOnSelectEnglishLettersListener(this);
        edt_search_area_code.setOnTextChangedListener(this);
        edt_search_area_code.setOnEditorActionListener(this);

    }

    @Override
    protected void initData() {
        Resources resources = getResources();
        String[] country = resources.getStringArray(R.array.CountryName);
        // The arrays are read in parallel: entry i of CountryName pairs with entry i of
        // CountryCode, so the codes array must be at least as long as the names array.
        String[] codes = resources.getStringArray(R.array.CountryCode);

        listCountryCode = new ArrayList<>();

        for (int i = 0; i < country.length; i++) {
            String name = country[i];
            String code = codes[i];
            String item = name.substring(0, 1);
            String initial;
            // The initial is the name's first character. Under a Chinese locale that character is
            // passed through getFirstSpell and upper-cased; otherwise it is kept as is.
            if (!Locale.getDefault().getLanguage().contains("zh")) {
                initial = item;
            } else {
                initial = CharacterParserUtils.getFirstSpell(item).substring(0, 1).toUpperCase();
            }

            listCountryCode.add(new CountryCode(name, code, initial));
        }

        // Sorting with CountryCode's own comparator must bring equal initials together, because
        // the loop below adds a header only when the initial changes from the previous row.
        Collections.sort(listCountryCode, new CountryCode());

        // For example, initials A, A, B give the rows header A, A1, A2, header B, B1. Because the
        // starting value is empty, the first entry always opens a header.
        String initial = "";
        for (CountryCode countryCode : listCountryCode) {
            if (!initial.equals(countryCode.getInitial())) {
                countryOrRegionAdapter.addData(new CountryCode(countryCode.getInitial()));
                initial = countryCode.getInitial();
            }
            countryOrRegionAdapter.addData(countryCode);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only country rows can reach here. The choice is stored application-wide and shown in the
        // label, and then the page is closed.
        CountryCode countryCode = countryOrRegionAdapter.getItem(position);
        if (countryCode!= null) {
            HaiFitApplication.getAppInstance().setCountryCode(countryCode);
            tv_area_num.setText(String.format("%s  %s", countryCode.getName(), countryCode.getCode()));
            onBackPressed();
        }
    }

    @Override
    public void onSelectLetters(String words) {
        List<CountryCode> list = countryOrRegionAdapter.getData();
        // Looks for the first header row whose initial equals the tapped letter; -1 means none was
        // found.
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            CountryCode countryCode = list.get(i);
            if (TextUtils.isEmpty(countryCode.getName()) && TextUtils.isEmpty(countryCode.getCode()) && words.equals(countryCode.getInitial())) {
                position = i;
                break;
            }
        }
        if (position == -1) {
            // When no header exists for the letter, the method retries with the letter returned by
            // getNextLetters, recursing until it finds a header or gets an empty result.
            String nextLetters = v_english_letter.getNextLetters(words);
            if (TextUtils.isEmpty(nextLetters)) {
                return;
            }
            onSelectLetters(nextLetters);
        } else {
            rv_country_or_region.scrollToPosition(position);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) rv_country_or_region.getLayoutManager();
            if (mLayoutManager != null) {
                // An offset of 0 places the header at the top of the list instead of anywhere on
                // screen.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void onChanged(MyEditText s) {
        // Rebuilds the displayed rows from listCountryCode. A country is kept when its code, its
        // name, or the getPingYin or getFirstSpell form of its name contains the typed text; the
        // match is case-sensitive. Headers are re-inserted at each change of initial.
        String content = s.getContent();
        List<CountryCode> list = new ArrayList<>();
        String initial = "";
        for (CountryCode countryCode : listCountryCode) {
            String code = countryCode.getCode();
            String name = countryCode.getName();
            boolean add = false;
            // Entries with an empty code or name never appear in results. Empty search text is
            // contained in every string, so it restores the full list with headers.
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
                if (code.contains(content) || name.contains(content)) {
                    add = true;
                }

                if (CharacterParserUtils.getPingYin(name).contains(content)) {
                    add = true;
                }
                if (CharacterParserUtils.getFirstSpell(name).contains(content)) {
                    add = true;
                }
                if (add) {
                    if (!initial.equals(countryCode.getInitial())) {
                        list.add(new CountryCode(countryCode.getInitial()));
                        initial = countryCode.getInitial();
                    }
                    list.add(countryCode);
                }
            }
        }
        countryOrRegionAdapter.setNewInstance(list);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key reruns the filter, and the edit text's own handler then decides the
        // return value.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onChanged(edt_search_area_code);
        }
        return edt_search_area_code.onEditorAction(v, actionId, event);
    }

}
