// Stand-in for the app's back end: the price-compare host (www.compare-service.example:8080/QPQMobile/, called over
// HTTPS through Tunnel). CompareIndex lists the compare sites of compare.json; each site's Link is a search page of
// this server (Site = its place in the list) that shows the site and the word the app put for [KEYWORD].
package standin.server;

import com.google.gson.JsonObject;

import java.util.List;

final class CompareApi {
    private final StandInServer server;

    CompareApi(StandInServer server) {
        this.server = server;
    }

    void register() {
        String c = StandInServer.COMPARE;
        server.route(c, "CompareIndex", r -> J.o("ListCompareItem", J.arr(Model.table("compare.json"))));
        server.model.files.pages.put(c + "Search", query -> {
            List<JsonObject> sites = Model.table("compare.json");
            int site = Files.param(query, "Site").matches("\\d+") ? Integer.parseInt(Files.param(query, "Site")) : 0;
            if (site < 1 || site > sites.size()) {
                return null;
            }
            String word = Files.param(query, "Keyword").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            return Files.Served.text("text/html", "<html><body><h3>" + J.s(sites.get(site - 1), "Name") + "</h3><p>"
                    + (word.isEmpty() ? "输入商品名称搜索比价" : "“" + word + "”的搜索结果") + "</p></body></html>");
        });
    }
}
