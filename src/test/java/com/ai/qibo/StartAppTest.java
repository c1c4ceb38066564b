package com.ai.qibo;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the platform runs it: LBApplication from the manifest, the launcher StartActivity,
 * and the MainActivity it hands on to. Prints what the main screen shows (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends AppTestBase {

    @Test
    public void startHandsOnToMainWithTheServersItems() throws Exception {
        final MainActivity main = startApp();   // StartActivity hands on to MainActivity in its own time
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        final List<String> items = new ArrayList<>();
        waitUntil(() -> {
            items.clear();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = (TextView) list.getChildAt(i).findViewById(R.id.shop_item_content);
                if (name != null) items.add(name.getText().toString());
            }
            return !items.isEmpty();
        });

        int selected = main.getResources().getColor(R.color.tab_p);
        StringBuilder tabs = new StringBuilder();
        int[] ids = {R.id.tab_tv_1, R.id.tab_tv_2, R.id.tab_tv_3, R.id.tab_tv_4};
        for (int id : ids) {
            TextView tab = (TextView) main.findViewById(id);
            tabs.append(tab.getCurrentTextColor() == selected ? "[" + tab.getText() + "] " : tab.getText() + " ");
        }
        System.out.println("Tabs: " + tabs.toString().trim());
        System.out.println("Mall items: " + items);

        assertTrue(tabs.toString().startsWith("["));
        assertTrue(items.contains("纯棉短袖T恤"));
    }
}
