/*
 * Lists the help topics and opens HelpgifActivity for the tapped one. onCreate sets the title bar,
 * builds the twelve localized titles (one is the literal "GPS"), attaches AdapterSearch and on a
 * row click passes the row index as "position". Row order must match HelpgifActivity's switch,
 * where row i shows gif(i+1).
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;

public class ManagegifActivity extends BaseActivity
{
    private ListView listView;
    private String[] data;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managegif);
        titleManager.setLeftLayout(0,R.mipmap.back);
        titleManager.setTitleTxt(getResources().getString(R.string.help));
        listView= (ListView) findViewById(R.id.listview);
        // Twelve entries, indexes 0 to 11, matching the twelve cases in HelpgifActivity; adding a
        // topic here needs a matching case there.
        data=new String[]{getResources().getString(R.string.band),getResources().getString(R.string.sport),getResources().getString(R.string.sleep),
                getResources().getString(R.string.rate_title),getResources().getString(R.string.heart_rate_history),
                "GPS",getResources().getString(R.string.my),getResources().getString(R.string.intelligent_reminder),
                getResources().getString(R.string.alarm),getResources().getString(R.string.sleep_area),getResources().getString(R.string.health_target),
                getResources().getString(R.string.remove)};
        listView.setAdapter(new AdapterSearch());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Intent intent=new Intent(ManagegifActivity.this,HelpgifActivity.class);
                // The raw list position is sent, e.g. tapping the fourth row sends 3 and shows
                // gif4.
                intent.putExtra("position",i);
                startActivity(intent);
            }
        });
    }

    /**
     * Caches the row's title view in the view tag so recycled rows skip findViewById.
     */
    class ViewHolder{
        TextView txt_title;
    }
    class AdapterSearch extends BaseAdapter{
        @Override
        public int getCount()
        {
            // The row count is the length of data, so the list shows exactly the twelve titles.
            return data.length;
        }

        @Override
        public Object getItem(int i)
        {
            return data[i];
        }

        @Override
        public long getItemId(int i)
        {
            // The position itself serves as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent)
        {
            String item= (String) getItem(i);
            ViewHolder viewHolder=null;
            // A row is inflated and given a holder only when no recycled view is passed in;
            // otherwise the holder is read back from the tag.
            if(view==null){
                view= LayoutInflater.from(ManagegifActivity.this).inflate(R.layout.help_lv,null);

                viewHolder=new ViewHolder();
                viewHolder.txt_title= (TextView) view.findViewById(R.id.txt_title);
                view.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) view.getTag();
            }
            viewHolder.txt_title.setText(item);
            return view;
        }
    }
}
