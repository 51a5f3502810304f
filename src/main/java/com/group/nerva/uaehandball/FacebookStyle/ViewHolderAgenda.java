/*
 * Binds agenda entries into rows inflated from adapter_agenda_item, showing each entry's name and
 * formatted date between an upper and a lower line view. bind first resets both lines to one
 * colour. It then recolours the upper line of the row at position 0 or the lower line of the row
 * at position 6. It also makes the whole row open the entry's link.
 */
package com.group.nerva.uaehandball.FacebookStyle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.group.nerva.uaehandball.model.ItemImage;

import java.util.List;

class ViewHolderAgenda extends RecyclerView.ViewHolder {
    private final LinearLayout cellLinearLayout;
    private final TextView textViewFirst;
    private final TextView textViewDate;
    private final View lineViewUp;
    private final View lineViewDown;

    @SuppressLint("WrongViewCast")
    public ViewHolderAgenda(ViewGroup parent, int viewType, final List<ItemImage> items) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_agenda_item, parent, false));

        cellLinearLayout = (LinearLayout) itemView.findViewById(R.id.main_view);
        textViewFirst = (TextView) itemView.findViewById(R.id.tv_name);
        textViewDate = (TextView) itemView.findViewById(R.id.tv_date);
        lineViewUp = itemView.findViewById(R.id.view_line_up);
        lineViewDown = itemView.findViewById(R.id.view_line_down);
    }

    /**
     * display and total are not read; the row's look depends only on position and the item.
     */
    public void bind(final List<ItemImage> items, final int position, int display, int total) {


        // Only position 0 recolors its upper line and only position 6 its lower line. All other
        // positions keep the layout's colour, which a recycled holder gets back first.
        lineViewUp.setBackgroundColor(Color.parseColor("#BDBDBD"));
        lineViewDown.setBackgroundColor(Color.parseColor("#BDBDBD"));
        if(position==0){
            lineViewUp.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }else if(position==6){
            lineViewDown.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        textViewFirst.setText(items.get(position).getName());
        // Here the date comes whole from the second text, whereas match rows cut it out of the
        // name.
        String  dateStr = items.get(position).getText2();
        textViewDate.setText(LangHelper.formatDate(dateStr));

        cellLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link goes into the intent exactly as stored, with no scheme added, unlike
                // the https prefix the grid cell adds.
                String link = items.get(position).getImagePath();
                // An entry without a link opens nothing, as no app can view an empty address.
                if(!link.equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    cellLinearLayout.getContext().startActivity(intent);
                }
            }
        });
    }
}
