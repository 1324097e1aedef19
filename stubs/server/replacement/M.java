// Part of the replacement of the app's server (a stand-in): one stored record, sent as a JSON object.
package replacement;

import java.util.LinkedHashMap;

class M extends LinkedHashMap<String, Object> {
    static M of(Object... kv) {
        return new M().with(kv);
    }

    M with(Object... kv) {
        for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
        return this;
    }

    M pick(String... keys) {
        M m = new M();
        for (String k : keys) m.put(k, containsKey(k) ? get(k) : "");
        return m;
    }

    M copy() {
        M m = new M();
        m.putAll(this);
        return m;
    }

    double d(String k) {
        Object v = get(k);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int i(String k) {
        return (int) d(k);
    }

    String s(String k) {
        Object v = get(k);
        return v == null ? "" : v instanceof Number && d(k) == i(k) ? String.valueOf(i(k)) : String.valueOf(v);
    }
}
