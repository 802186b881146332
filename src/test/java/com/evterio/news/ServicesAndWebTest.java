/*
 * Checks two news screens and the routing of two URI schemes. The services tab is hosted in a
 * plain activity; the test waits for its channel list to be created and filled, then compares the
 * item view types in order. The web page activity is opened from the intent its launch helper
 * records, and resolving scheme intents through the package manager checks which activities the
 * manifest routes them to.
 */
package com.evterio.news;

import static com.evterio.news.NewsTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.services.VideoTabFragment;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesAndWebTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void servicesTabShowsTheServiceChannelsList() throws Exception {
        AppCompatActivity activity = NewsTestSupport.host(new VideoTabFragment());
        assertEquals("服务", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The list under the container only exists once the channels have loaded, so the test
        // first waits for it to appear and then for more than the single footer row.
        until(() -> NewsTestSupport.find(activity.findViewById(R.id.container), RecyclerView.class) != null);
        final RecyclerView list = NewsTestSupport.find(activity.findViewById(R.id.container), RecyclerView.class);
        until(() -> list.getAdapter().getItemCount() > 1);
        List<Integer> types = new ArrayList<>();
        // Stops one short of the item count so the footer's view type is left out.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        // its links, its column grid, then its article
        assertEquals("[15, 8, 5]", types.toString());
    }

    @Test
    public void webPageOpensUnderItsTitleAndServesTheWebviewScheme() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebViewActivity.launch(caller, System.getProperty("anze.server") + "pages/bus/bus.html", "公交查询");
        // launch only records an intent on the caller; the activity is rebuilt from that intent to
        // check its title and the URL its WebView last loaded.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("公交查询", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(System.getProperty("anze.server") + "pages/bus/bus.html", shadowOf(webView).getLastLoadedUrl());

        Intent scheme = new Intent(Intent.ACTION_VIEW, Uri.parse("webview://com.evterio.anze"));
        // resolveActivity reads the manifest's intent filters: the webview scheme must reach
        // WebViewActivity, and the same intent with the frequency scheme must reach the channel
        // control activity.
        assertEquals(WebViewActivity.class.getName(), app.getPackageManager().resolveActivity(scheme, 0).activityInfo.name);
        scheme.setData(Uri.parse("frequency://com.evterio.anze"));
        assertEquals("com.evterio.news.page.channel.ChannelControlActivity", app.getPackageManager().resolveActivity(scheme, 0).activityInfo.name);
    }
}
