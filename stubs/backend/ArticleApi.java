// Backend stand-in (the app's server cannot be had): news categories, lists, search and detail.
package backend;

import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Fail;
import backend.Store.ArtCategory;
import backend.Store.Article;

class ArticleApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.post("artCategory", r -> {
            List<Object> list = new ArrayList<>();
            for (ArtCategory c : st.artCategories) list.add(obj("id", c.id, "name", c.name));
            return obj("list", list);
        });
        s.get("article", r -> {
            String keyword = r.s("keyword");
            int category = r.i("art_categoryid", 0);
            List<Article> found = new ArrayList<>(st.articles);
            found.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Object> rows = new ArrayList<>();
            for (Article a : found) {
                boolean match = keyword != null ? a.title.contains(keyword) || a.content.contains(keyword)
                        : category == 0 ? a.recommend : a.categoryId == category;
                if (match) rows.add(obj("id", a.id, "art_title", a.title, "create_time", "" + a.createTime,
                        "main_img", st.url(a.mainImg), "name", a.title));
            }
            return BackendServer.page(rows, r, 10);
        });
        s.get("article/{id}", r -> {
            for (Article a : st.articles) {
                if (a.id == r.pathId()) return obj("id", a.id, "art_title", a.title, "oname", a.source,
                        "create_time", "" + a.createTime, "content", a.content, "main_img", st.url(a.mainImg));
            }
            throw new Fail("文章不存在");
        });
    }
}
