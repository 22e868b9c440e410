// Backend stand-in (the app's server cannot be had): server time, version, agreements, about, feedback,
// file uploads and price lists.
package backend;

import static backend.BackendServer.money;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Fail;
import backend.BackendServer.Upload;

class SysApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.post("index/getTime", r -> obj("time", Store.now()));
        s.get("config/versionInfo", r -> obj("version", st.config.get("version"),
                "version_explain", st.config.get("version_explain"), "version_url", st.url(st.config.get("version_url")),
                "version_upgrade", st.config.get("version_upgrade")));
        s.post("config/client", r -> {
            String key = r.need("key", "key");
            String value = st.config.get(key);
            if (value == null) throw new Fail("参数错误");
            if (key.equals("organ_agree")) {
                List<String> urls = new ArrayList<>();
                for (String path : value.split(",")) urls.add(st.url(path));
                value = String.join(",", urls);
            }
            return obj(key.equals("register_agreement") ? "user_agreement" : key, value);
        });
        s.route("GET,POST", "config/aboutUs", r -> obj("name", st.config.get("about_name"), "is_quit", 0,
                "customer_service_phone", st.config.get("customer_service_phone"), "about", st.config.get("about")));
        s.post("upload/add", r -> {
            r.user();
            String field = r.s("is_only_url", "");
            if (field.equals("agree")) {
                List<String> urls = new ArrayList<>();
                for (Upload u : r.files.values()) if (u.field.startsWith("agree")) urls.add(st.saveUpload(u));
                if (urls.isEmpty()) throw new Fail("请选择文件");
                return obj("list", urls);
            }
            Upload u = r.files.containsKey(field) ? r.files.get(field)
                    : r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (u == null) throw new Fail("请选择文件");
            r.msg = "上传成功";
            return st.saveUpload(u);
        });
        s.get("price/index", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Price p : st.prices(r.need("type", "类型"))) {
                list.add(obj("id", p.id, "type", p.type, "key", p.key, "value_price", money(p.valuePrice)));
            }
            return obj("list", list);
        });
    }
}
