/*
 * Requests one category's tips through TipsContentModel with the phone set to Chinese by the zh
 * qualifier, and checks the list handed to the presenter. The answer comes later, so the test
 * polls until the presenter callback has stored it in tips. A refused request throws from the
 * callback, with the server's code in the message.
 */
package com.braviza.vfitpro.ui.module.main.health.tips.content;

import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.health.tips.TipsContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The tips of one category in the phone's language, through TipsContentModel against the
 * app-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class TipsContentModelTest {

    /**
     * Null until setTipsContentList runs; the await loop reads it.
     */
    private List<TipsContent> tips;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.signUp("tips-zh@example.com", "secret");
    }

    @Test
    public void tipsOfACategoryComeInThePhonesLanguage() {
        new TipsContentModel(new TipsContentContract.ITipsContentPresenter() {
            @Override
            public void setTipsContentList(List<TipsContent> tipsContentList) {
                tips = tipsContentList;
            }

            @Override
            public void onRequestFail(int code, boolean show) {
                throw new AssertionError("tips refused: " + code);
            }

            @Override
            public void onRequestSuccess() {
            }
        }).getTipsContentList(0, 10, 1);
        StandInServer.await(() -> tips != null);
        assertEquals(2, tips.size());
        // The zh qualifier is why the first title comes back in Chinese.
        assertEquals("规律作息", tips.get(0).getTitle());
    }
}
