/*
 * Stand-in for the app's backend (see BackendServer): the plain web pages the app opens in a
 * WebView (the agreement, the privacy policy, "about us" and the site root), an article's shared
 * page, the two fixed pictures (the default picture and the share thumbnail), and the update
 * package that the seed's app_version names (a placeholder file, app.apk here).
 */
package backend;

import static backend.Store.s;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class PageRoutes {

    private PageRoutes() {
    }

    static BackendServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new BackendServer.Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static void register(BackendServer server) {
        Store st = server.store;

        // /static/index/fwxy.html, yszc.html and gywm.html: the seed's pages by name.
        server.on("/static/index/", r -> {
            JsonObject page = st.db.getAsJsonObject("pages").getAsJsonObject(r.path.substring("/static/index/".length()).replace(".html", ""));
            return page == null ? null : html(s(page, "title"), s(page, "content"));
        });
        server.on("/", r -> {
            StringBuilder links = new StringBuilder();
            st.db.getAsJsonObject("pages").entrySet().forEach(e -> links.append("<p><a href=\"/static/index/").append(e.getKey())
                    .append(".html\">").append(s(e.getValue().getAsJsonObject(), "title")).append("</a></p>"));
            return html(s(st.db.getAsJsonObject("about"), "title"), links.toString());
        });
        // /mobile/article/articleinfo/id/{id}: an article as a page.
        server.on("/mobile/article/", r -> {
            JsonObject a = st.byId("articles", r.path.substring(r.path.lastIndexOf('/') + 1));
            return a == null ? null : html(s(a, "title"), s(a, "content"));
        });
        for (String picture : new String[]{"/static/default.jpg", "/website/h5/fxlogo.jpg"}) {
            server.on(picture, r -> st.image(picture));
        }
        server.on(s(st.db.getAsJsonObject("app_version"), "url"), r -> new BackendServer.Raw("application/vnd.android.package-archive",
                Files.readAllBytes(Paths.get("stubs/backend/app.apk"))));
    }
}
