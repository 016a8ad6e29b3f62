/*
 * Combines several list adapters into one list, with a header row before each section in insertion
 * order. Positions are flat: a section's header comes first, then its adapter's rows. So each
 * lookup walks the sections and subtracts getCount() + 1 per section until the position falls
 * inside one. View types are renumbered: 0 for headers, and each section's types are offset by the
 * types counted before it. isEnabled uses that to make headers unselectable. addSection and
 * clearSections change headers and sections together, so header index i belongs to the i-th
 * section.
 */
package app.serviceapp;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

//複合アダプター
public class SectionedAdapter extends BaseAdapter {
    //LogCat タグ
    private static final String TAG = FileListDispDateActivity.class.getName();

    /**
     * LinkedHashMap keeps insertion order, which the position walks depend on.
     */
    public final Map<String, Adapter> sections = new LinkedHashMap<>();
    public final ArrayAdapter<String> headers;

    public SectionedAdapter(Context context){
        headers = new ArrayAdapter<>(context,R.layout.list_section_header);
    }

    /**
     * Adding a name already present replaces its adapter but appends another header, so header
     * indexes no longer line up with sections.
     */
    public void addSection(String section, Adapter adapter){
        headers.add(section);
        sections.put(section,adapter);
    }

    public void clearSections(){
        headers.clear();
        sections.clear();
    }

    /**
     * Counts data rows only, without header rows; null adapters are skipped.
     */
    public int getDataCount() {
        int total = 0;
        for(Adapter adapter : sections.values())
        {
            if(adapter == null) continue;
            total += adapter.getCount();
        }
        Log.i(TAG,"getDataCount():return(" + total +")");

        return total;
    }

    public String getSectionKey(int position) {

        String key = null;

        for(Map.Entry<String, Adapter> entry : sections.entrySet() ) {
            Adapter adapter = entry.getValue();
            // Uses the same flat positions as getItem. For example, with sections of 3 and 2 rows,
            // positions 0 to 3 map to the first section, and 4 to 7 become 0 to 3 in the second. A
            // position past the end returns null.
            if(adapter.getCount() >= position){
                key = entry.getKey();
                break;
            } else {
                position = position - (adapter.getCount() + 1);
            }
        }

       return key;
    }

    @Override
    public int getCount() {
        int total = 0;
        for(Adapter adapter : sections.values())
        {
             if(adapter == null) continue;
             // Adds one per section for its header. For example, sections of 3 and 2 rows give 7.
             total += adapter.getCount() + 1;
        }
        Log.i(TAG,"getCount():return(" + total +")");
        return total;
    }

    @Override
    public Object getItem(int position) {
        for(Object section: sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            // For example, with section sizes 4 and 3, position 4 is not below 4, so it becomes 0
            // and returns the second section's name.
            if(position == 0)
                return section;
            if(position < size)
                return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type=1;
        for(Object section: sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if(position == 0)
                return 0;
            if(position < size)
                return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
            // Offsets the next section's types. For example, section A with 1 type and B with 2
            // give A's rows type 1, B's rows types 2 and 3, and headers 0.
            type+= adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for(Object section: sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if(position == 0)
                return headers.getView(sectionnum, null, parent);
            if(position < size)
                return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for(Adapter adapter : sections.values())
        {
            if(adapter == null) continue;
            // Must stay in step with the offsets in getItemViewType. In the example above this
            // returns 1 + 1 + 2 = 4.
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public boolean isEnabled(int position) {
        //ヘッダーを選択させないための処理
        return (getItemViewType(position) != 0);
    }
}
