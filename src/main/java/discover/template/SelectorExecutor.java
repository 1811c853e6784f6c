/*
 * Syncs a set-valued relation for one key through an Entity created by reflection. The key is
 * parsed from text and set on the entity first. Then each comma-separated id to remove is parsed,
 * set and removed, followed by each id to add, set and inserted. AutoFormatter turns text into
 * typed values, and ReflectionBean assigns them by property name.
 */
package discover.template;

import discover.database.Entity;
import discover.util.AutoFormatter;
import discover.util.ReflectionBean;

import java.sql.Connection;
import java.util.StringTokenizer;

public class SelectorExecutor {

    private AutoFormatter autoFmt;

    private ReflectionBean refBean = new ReflectionBean();

    public SelectorExecutor() {
        autoFmt = new AutoFormatter();
    }

    /**
     * Splits on commas and drops empty tokens: "3,,7" gives {"3","7"}. Input with no tokens, such
     * as "" or ",", gives null, which the caller treats as nothing to do.
     */
    private String[] parseValues(String valor) {
        String[] list = null;
        StringTokenizer st = new StringTokenizer(valor, ",", false);
        int count = st.countTokens();
        if (count > 0) {
            list = new String[count];
            int pos = 0;
            while (st.hasMoreTokens()) {
                list[pos] = st.nextToken();
                pos++;
            }
        } else {
            return list;
        }
        return list;
    }

    public void synchronizeEntity(Connection conn, String entityClass,
            String setItemName, String itemType, String setKeyName, String keyType, 
            String keyValue, 
            String addItemIds, String removeItemIds)
            throws Exception {

        Entity entity = null;
        try {
            entity = (Entity) Class.forName(entityClass).newInstance();
            String[] toAddList = parseValues(addItemIds);
            String[] toRemoveList = parseValues(removeItemIds);
            entity.setConnection(conn);

            // The key is set once before both loops, so every remove and insert acts on the same
            // key.
            Object keyObj = autoFmt.parse(keyType, keyValue);
            refBean.setProperty(entity, setKeyName, keyObj);

            // Removals run before additions, so an id that is in both lists ends up removed and
            // then inserted again.
            if (toRemoveList != null) {
                // Remove
                for (int i = 0; i < toRemoveList.length; i++) {
                    Object itemObj = autoFmt.parse(itemType, toRemoveList[i]);
                    refBean.setProperty(entity, setItemName, itemObj);
                    entity.remove();
                }
            }
            if (toAddList != null) {
                // Add
                for (int i = 0; i < toAddList.length; i++) {
                    Object itemObj = autoFmt.parse(itemType, toAddList[i]);
                    refBean.setProperty(entity, setItemName, itemObj);
                    entity.insert();
                }
            }
        } finally {
            // The entity is released even when a call fails, and errors from release are swallowed
            // so they do not replace the original exception.
            try {
                if (entity != null)
                    entity.release();
            } catch (Throwable t) {

            }
        }
    }
}
