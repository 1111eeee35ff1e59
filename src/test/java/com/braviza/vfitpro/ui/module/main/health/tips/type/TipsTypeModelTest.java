/*
 * Fetches the tip categories in two pages through one TipsTypeModel and checks the names on each
 * page. Every answer goes through the presenter callback into types, and the test polls until that
 * field is set. With pages of two, page 0 holds Sleep and Exercise and page 1 holds only Heart, so
 * pages count from zero and the last page is short.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.type;

import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.health.tips.TipsType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Tip categories, page by page in the phone's language, through TipsTypeModel against the
 * app-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TipsTypeModelTest {

    private List<TipsType> types;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.signUp("tips@example.com", "secret");
    }

    @Test
    public void categoriesAreListedPageByPage() {
        TipsTypeModel model = new TipsTypeModel(new TipsTypeContract.ITipsTypePresenter() {
            @Override
            public void setTipsTypeList(List<TipsType> tipsTypeList) {
                types = tipsTypeList;
            }

            @Override
            public void onRequestFail(int code, boolean show) {
                throw new AssertionError("tips refused: " + code);
            }

            @Override
            public void onRequestSuccess() {
            }
        });
        model.getTipsTypeList(0, 2);
        StandInServer.await(() -> types != null);
        List<String> names = new ArrayList<>();
        types.forEach(type -> names.add(type.getName()));
        assertEquals(List.of("Sleep", "Exercise"), names);

        // Cleared so that the second await waits for page 1's answer and not for page 0's list
        // still in the field.
        types = null;
        model.getTipsTypeList(1, 2);
        StandInServer.await(() -> types != null);
        assertEquals(1, types.size());
        assertEquals("Heart", types.get(0).getName());
    }
}
