// Stand-in for B4A's WebViewWrapper: raises <event>_PageFinished(url).
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView createView(final BA ba) {
        WebView w = new WebView(ba.context);
        w.getSettings().setJavaScriptEnabled(true);
        // Only PageFinished is raised by this stub; B4A's WebView also raises OverrideUrl, and a
        // True result from it stops the page from loading.
        w.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ba.raiseEvent(view, eventName + "_pagefinished", url);
            }
        });
        return w;
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
