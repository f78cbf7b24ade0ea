/*
 * Shows the log entries of one repair as a vertical timeline of view_repair_detail rows. Each row
 * gets a title, a time and content text built from the entry's content lines. The last entry gets
 * a different icon and no connector line. The title then adjusts the content: for "取消" with no
 * usable lines the entry's desc is shown, "新增" hides the content, and "完成" shows only the first
 * content line.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.RepairDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class RepairLogAdapter extends BaseAdapter {

    private Context context;
    private List<RepairDetailInfo.Log_list> logs;

    public RepairLogAdapter(List<RepairDetailInfo.Log_list> logs, Context context) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RepairLogHolder holder;
        if (convertView == null){

            convertView = View.inflate(context, R.layout.view_repair_detail, null);

            holder = new RepairLogHolder();
            holder.titleText = convertView.findViewById(R.id.tv_title);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.contentText = convertView.findViewById(R.id.neirong);
            holder.statusIcon = convertView.findViewById(R.id.iv_state);
            holder.dividerView = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (RepairLogHolder) convertView.getTag();
        }

        // The last position marks the end of the timeline: the final entry uses img_weixiu and
        // every other entry uses the dot icon.
        if (position == logs.size() - 1){
            holder.statusIcon.setImageResource(R.mipmap.img_weixiu);
        } else {
            holder.statusIcon.setImageResource(R.mipmap.img_weixiu_dot);
        }

        // The connector line is hidden only under the last entry; both branches are needed because
        // rows are recycled.
        if (position == logs.size() - 1){
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        holder.titleText.setText(logs.get(position).getTitle());

        holder.timeText.setText(logs.get(position).getCreate_time());

        // Lines are trimmed and joined with newlines, with no trailing one; for example, [" a ",
        // "b "] gives "a\nb".
        if (logs.get(position).getContent() != null && logs.get(position).getContent().size() > 0) {

            String contentStr = "";

            List<String> contents = new ArrayList<>();
            contents = logs.get(position).getContent();

            //拼接文字内容
            for (int i = 0; i < contents.size(); i++){

                if (i == contents.size() - 1){
                    contentStr = contentStr + contents.get(i).trim();
                } else {
                    contentStr = contentStr + contents.get(i).trim() + "\n";
                }

            }
            holder.contentText.setText(contentStr);

        } else {
            // Setting empty text clears whatever a recycled row showed before.
            holder.contentText.setText("");
            holder.contentText.setVisibility(View.GONE);
        }

        // Calling trim() requires a non-null title. The check below treats a single empty line the
        // same as no lines at all.
        if ("取消".equals(logs.get(position).getTitle().trim())){

            if (
                    logs.get(position).getContent() == null
                    || logs.get(position).getContent().size() == 0
                    || (logs.get(position).getContent().size() == 1 && TextUtils.isEmpty(logs.get(position).getContent().get(0)))
                    ){
                holder.contentText.setText(logs.get(position).getDesc());
            }

        }

        // Visibility is decided here from the title, after the content-based branch above, and
        // every title except "新增" shows the content view.
        if ("新增".equals(logs.get(position).getTitle().trim())){
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
        }

        // For "完成" only the first line is shown, untrimmed, and the view is hidden when the entry
        // has no lines.
        if ("完成".equals(logs.get(position).getTitle().trim())){

            if (logs.get(position).getContent() != null && logs.get(position).getContent().size() > 0) {

                String contentStr = "";

                List<String> contents = new ArrayList<>();
                contents = logs.get(position).getContent();

                contentStr = contents.get(0);
                holder.contentText.setText(contentStr);

            } else {
                holder.contentText.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    /**
     * Caches one row's three texts, status icon and connector line, found once when the row is
     * inflated.
     */
    public class RepairLogHolder{
        TextView titleText, timeText, contentText;

        ImageView statusIcon;

        View dividerView;
    }
}
