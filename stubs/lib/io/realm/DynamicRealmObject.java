/*
 * Stand-in for io.realm.DynamicRealmObject (Realm Java), written from the app's migrations: a row
 * as field values by name.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    private final Map<String, Object> values = new HashMap<>();

    public void setBoolean(String fieldName, boolean value) {
        values.put(fieldName, value);
    }
}
