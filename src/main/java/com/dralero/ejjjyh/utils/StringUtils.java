package com.dralero.ejjjyh.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers for server HTML.
 */
public class StringUtils {
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img\\b[^>]*?\\bsrc\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE);

    /**
     * The src URLs of the html's img tags, in page order. For example
     * {@code <p><img src="a.png"></p>} gives {"a.png"}; null gives an empty array.
     */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher m = IMG_SRC.matcher(html);
            while (m.find()) {
                String url = m.group(1) != null ? m.group(1) : (m.group(2) != null ? m.group(2) : m.group(3));
                urls.add(url);
            }
        }
        return urls.toArray(new String[0]);
    }
}
