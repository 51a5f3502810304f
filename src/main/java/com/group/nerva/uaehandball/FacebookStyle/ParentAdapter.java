/*
 * Builds the home feed as a vertical list of cards, one per ItemList, and the row position alone
 * decides each card's section. onBindViewHolder sets the child grid's column count, the empty-data
 * state, the localized title and subtitle, the "more" button's target screen, and which child
 * adapter fills the nested AsymmetricRecyclerView. Each view holder sets up its nested grid once
 * when it is created, with 3 columns and fixed spacing, and binding then changes that setup per
 * row. Arabic text is chosen by comparing LangHelper's language short name with "ar". The "more"
 * buttons write static fields in Globals before starting another activity.
 */
package com.group.nerva.uaehandball.FacebookStyle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.group.nerva.uaehandball.Assymetric.AsymmetricRecyclerView;
import com.group.nerva.uaehandball.Assymetric.AsymmetricRecyclerViewAdapter;
import com.group.nerva.uaehandball.Assymetric.Utils;
import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.Matches.AllUpComingMatchesActivity;
import com.group.nerva.uaehandball.MediaCenter.MediaCenterActivity;
import com.group.nerva.uaehandball.NEWSActivity;
import com.group.nerva.uaehandball.R;
import com.group.nerva.uaehandball.model.ItemImage;
import com.group.nerva.uaehandball.model.ItemList;

import java.util.List;

/**
 * Positions are fixed: 0 is upcoming matches, 1 federation news, 2 agenda, 3 clubs news, 4
 * national teams news, 5 other news, 6 photo albums, 7 friendly sites, 8 partners and 9 sponsors,
 * so the caller must order mItemList to match.
 */
public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.MyViewHolder> {

    /**
     * One entry per card. Each entry's images fill that card's nested grid, and its item name is
     * used only by rows that the title switch does not overwrite.
     */
    private List<ItemList> mItemList;
    private Context mCon;
    /**
     * mDisplay and mTotal are passed unchanged to every child adapter, and mTotal is also
     * formatted into the R.string.title text.
     */
    private int mDisplay = 0;
    private int mTotal = 0;

    /**
     * Stores the caller's list reference as is, so getItemCount reflects that list's current size.
     */
    public ParentAdapter(Context mCon, List<ItemList> mItemList, int display,
                         int total) {
        this.mCon = mCon;
        this.mItemList = mItemList;
        this.mDisplay = display;
        this.mTotal = total;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself. Passing the
        // parent still lets the layout params from parent_item apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.parent_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Grid layout for the matches row and the agenda row
        if (position == 0) {
            // The matches row uses 4 columns with 3dp between columns, replacing the 3 columns the
            // holder was built with.
            holder.recyclerView.setRequestedColumnCount(4);
            holder.recyclerView.setDebugging(true);
            holder.recyclerView.setRequestedHorizontalSpacing(Utils
                    .dpToPx(mCon, 3));

        }else if (position == 2) {

            // The agenda row uses 8 columns with no vertical spacing between rows.
            holder.recyclerView.setRequestedColumnCount(8);
            holder.recyclerView.setDebugging(true);
            holder.recyclerView.setRequestedVerticalSpacing(Utils
                    .dpToPx(mCon, 0));
            // The decoration is added on this bind and comes on top of the one the holder added
            // when it was created.
            holder.recyclerView.addItemDecoration(new SpacesItemDecoration(0));

        } else {
            // Every other row gets the view holder's 3 columns back, which a holder recycled from
            // row 0 or 2 has lost.
            holder.recyclerView.setRequestedColumnCount(3);
        }

        // position is always below getItemCount(), so get() stays in range. getImages() must
        // return a list, because isEmpty() is called on it below.
        final ItemList box = mItemList.get(position);
        List<ItemImage> singleItem = box.getImages();
        // An empty list shows a "no data" message only for the matches and agenda rows. Every
        // other empty row hides its whole card. A row with data shows its card and no message,
        // whatever a recycled holder showed before.
        holder.cardView.setVisibility(View.VISIBLE);
        holder.relativeLayout.setVisibility(View.GONE);
        if (singleItem.isEmpty()) {
            if (position == 2) {
                holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.tvNoData.setText("No Agenda!");
                // setText runs twice for Arabic: the English message is set first and then
                // replaced.
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvNoData.setText("لا يوجد أجندة حالياً!");
                }
            } else if (position == 0) {
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.tvNoData.setText("No upcoming matches!");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvNoData.setText("لا يوجد مباريات قادمة حالياً!");
                }
            } else {
                holder.cardView.setVisibility(View.GONE);
            }
        }

        // The section name and the total are formatted into R.string.title and read as HTML, so
        // markup in the string resource is rendered. Only rows at position 10 or later keep this
        // title, because the switch below overwrites it for 0 through 9.
        String itemName = mCon.getString(R.string.title, box.getItemName(), ""
                + mTotal);

        holder.tvTitle.setText(Html.fromHtml(itemName));

        int screenWidth = LangHelper.getScreenWidth(mCon);
        int screenHeight = LangHelper.getScreenHeight(mCon);

        ChildAdapter adapter = null;
        // The listener captures the position this row had when it was bound. A rebind calls
        // setOnClickListener again, which replaces the old listener, so a recycled holder never
        // keeps the previous row's target.
        holder.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each news row first stores its section id in the static Globals.mId and then
                // starts NEWSActivity. The id is written before startActivity, so it is already
                // set when the call is made.
                switch (position) {
                    case 0:
                        Globals.mId = 99999;
                        // The matches row stores 99999 and opens AllUpComingMatchesActivity
                        // instead of the news screen.
                        Intent intent0 = new Intent(mCon, AllUpComingMatchesActivity.class);
                        mCon.startActivity(intent0);
                        break;
                    case 1:
                        Globals.mId = 22;
                        Intent intent7 = new Intent(mCon, NEWSActivity.class);
                        mCon.startActivity(intent7);
                        break;
                    case 3:
                        Globals.mId = 23;
                        Intent intent1 = new Intent(mCon, NEWSActivity.class);
                        mCon.startActivity(intent1);
                        break;
                    case 4:
                        Globals.mId = 24;
                        Intent intent2 = new Intent(mCon, NEWSActivity.class);
                        mCon.startActivity(intent2);
                        break;
                    case 5:
                        Globals.mId = 2;
                        Intent intent3 = new Intent(mCon, NEWSActivity.class);
                        mCon.startActivity(intent3);
                        break;
                    case 6:
                        // The photo albums row leaves Globals.mId as it is and sets
                        // Globals.globalTabPosition instead: 2 when the language is "ar",
                        // otherwise 0.
                        Globals.globalTabPosition = LangHelper.getLangShortName(mCon).equals("ar") ? 2 : 0;
                        Intent intent4 = new Intent(mCon, MediaCenterActivity.class);
                        mCon.startActivity(intent4);
                        break;
                    case 7:
                        Globals.mId = 5;
                        Intent intent5 = new Intent(mCon, NEWSActivity.class);
                        mCon.startActivity(intent5);
                        break;
                    case 8:
                        Globals.mId = 6;
                        Intent intent6 = new Intent(mCon, NEWSActivity.class);
                        mCon.startActivity(intent6);
                        break;
                    case 9:
                        Globals.mId = 3;
                        Intent intent8 = new Intent(mCon, NEWSActivity.class);
                        mCon.startActivity(intent8);
                        break;

                    // Position 2 has no case, but its button is hidden, so in practice only rows
                    // at 10 or later reach this default. For example, position 12 stores 3300 and
                    // opens NEWSActivity.
                    default:
                        Globals.mId = 3300;
                        Intent intent9 = new Intent(mCon, NEWSActivity.class);
                        mCon.startActivity(intent9);
                        break;

                }
            }
        });

        // Arabic text replaces the English only when the language short name is exactly "ar"; any
        // other language keeps the English. Only the agenda row hides the "more" button, so a
        // recycled holder shows it again first.
        holder.tvButton.setVisibility(View.VISIBLE);
        // The title and subtitle come from this switch for positions 0 to 9. Any position outside
        // that range keeps the HTML title set above and the holder's existing subtitle.
        switch (position) {

            case 0:
                holder.ivMainImage.setImageResource(R.drawable.home);
                holder.tvTitle.setText("Upcoming matches");
                holder.tvSubTitle.setText("UAE Handball Federation");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvTitle.setText("المباريات القادمة");
                    holder.tvSubTitle.setText("إتحاد كرة اليد الإماراتي");
                }
                break;
            case 1:
                holder.ivMainImage.setImageResource(R.drawable.home);
                holder.tvTitle.setText("Federation NEWS");
                holder.tvSubTitle.setText("UAE Handball Federation");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvTitle.setText("أخبار الإتحاد");
                    holder.tvSubTitle.setText("إتحاد كرة اليد الإماراتي");
                }

                break;
            case 2:
                // Only the agenda row hides its button, which is why every bind first makes the
                // button visible again.
                holder.tvButton.setVisibility(View.GONE);
                holder.ivMainImage.setImageResource(R.drawable.home);
                holder.tvTitle.setText("Federation Calendar");
                holder.tvSubTitle.setText("UAE Handball Federation");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvTitle.setText("الأجندة الرياضية");
                    holder.tvSubTitle.setText("إتحاد كرة اليد الإماراتي");
                }
                break;
            case 3:
                holder.ivMainImage.setImageResource(R.drawable.home);
                holder.tvTitle.setText("Clubs NEWS");
                holder.tvSubTitle.setText("UAE Handball Federation");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvTitle.setText("أخبار الأندية");
                    holder.tvSubTitle.setText("إتحاد كرة اليد الإماراتي");
                }

                break;
            case 4:
                holder.ivMainImage.setImageResource(R.drawable.home);
                holder.tvTitle.setText("National Tems NEWS");
                holder.tvSubTitle.setText("UAE Handball Federation");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvTitle.setText("أخبار المنتخبات");
                    holder.tvSubTitle.setText("إتحاد كرة اليد الإماراتي");
                }
                break;
            case 5:
                holder.ivMainImage.setImageResource(R.drawable.home);
                holder.tvTitle.setText("NEWS");
                holder.tvSubTitle.setText("UAE Handball Federation");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvTitle.setText("أخبار أخرى");
                    holder.tvSubTitle.setText("إتحاد كرة اليد الإماراتي");
                }
                break;
            case 6:
                holder.ivMainImage.setImageResource(R.drawable.home);
                holder.tvTitle.setText("Photos albums");
                holder.tvSubTitle.setText("UAE Handball Federation");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvTitle.setText("ألبومات الصور");
                    holder.tvSubTitle.setText("إتحاد كرة اليد الإماراتي");
                }
                break;
            case 7:
                holder.ivMainImage.setImageResource(R.drawable.home);
                holder.tvTitle.setText("Friendly sites");
                holder.tvSubTitle.setText("UAE Handball Federation");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvTitle.setText("مواقع صديقة");
                    holder.tvSubTitle.setText("إتحاد كرة اليد الإماراتي");
                }
                break;
            case 8:
                holder.tvTitle.setText("Our Partners");
                holder.tvSubTitle.setText("UAE Handball Federation");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvTitle.setText("الشركاء");
                    holder.tvSubTitle.setText("إتحاد كرة اليد الإماراتي");
                }
                break;
            case 9:
                holder.tvTitle.setText("Sponsors");
                holder.tvSubTitle.setText("UAE Handball Federation");
                if(LangHelper.getLangShortName(mCon).equals("ar")){
                    holder.tvTitle.setText("الرعاة");
                    holder.tvSubTitle.setText("إتحاد كرة اليد الإماراتي");
                }
                break;
        }


        // A new child adapter is built on every bind and wrapped in AsymmetricRecyclerViewAdapter,
        // which lays its items out on the grid. Matches use ChildAdapterMatch, the agenda uses
        // ChildAdapterAgenda, and every other row uses ChildAdapter.
        if (position != 0) {

            if (position != 2) {

                // General rows get ChildAdapter with the row's images and the shared display and
                // total values.
                adapter = new ChildAdapter(singleItem, mDisplay, mTotal);
                holder.recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(mCon,
                        holder.recyclerView, adapter));


            } else {
                ChildAdapterAgenda adapterAgend = null;
                adapterAgend = new ChildAdapterAgenda(singleItem, mDisplay, mTotal);
                holder.recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(mCon,
                        holder.recyclerView, adapterAgend));

            }

        } else {
            // Position 0 is the only row that gets ChildAdapterMatch.
            ChildAdapterMatch adapterMatch = new ChildAdapterMatch(singleItem, mDisplay, mTotal);
            holder.recyclerView.setAdapter(new AsymmetricRecyclerViewAdapter<>(mCon,
                    holder.recyclerView, adapterMatch));

        }
    }

    @Override
    public int getItemCount() {
        // One card per ItemList, so an empty list shows no cards at all.
        return mItemList.size();
    }

    /**
     * An inner, non-static class, so the constructor can read the adapter's mCon for the dp
     * conversion and the padding resource.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle,tvSubTitle,tvNoData;
        public Button tvButton;
        public ImageView ivMainImage;
        public AsymmetricRecyclerView recyclerView;
        public CardView cardView;
        public RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            // Every view is looked up once here, so binding only sets values on these fields and
            // never searches the layout again.
            cardView = (CardView) view.findViewById(R.id.card_view);
            tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
            ivMainImage = (ImageView) view.findViewById(R.id.ivImage);
            tvButton = (Button) view.findViewById(R.id.tvBtnMore);

            int screenWidth = LangHelper.getScreenWidth(view.getContext());
            int screenHeight = LangHelper.getScreenHeight(view.getContext());

            relativeLayout = (RelativeLayout) view.findViewById(R.id.rlChild);
            recyclerView = (AsymmetricRecyclerView) view.findViewById(R.id.recyclerView);
            // Setting a 3 column configuration for every parent item
            recyclerView.setRequestedColumnCount(3);
            // These grid settings apply once per holder. The per-row column counts in
            // onBindViewHolder replace them as each row is bound.
            recyclerView.setDebugging(true);
            recyclerView.setRequestedHorizontalSpacing(Utils
                    .dpToPx(mCon, 3));
            // The spacing decoration uses the recycler_padding dimension, read in pixels from
            // resources, and is added once when the holder is created.
            recyclerView.addItemDecoration(new SpacesItemDecoration(mCon.getResources()
                    .getDimensionPixelSize(R.dimen.recycler_padding)));

        }
    }


}
