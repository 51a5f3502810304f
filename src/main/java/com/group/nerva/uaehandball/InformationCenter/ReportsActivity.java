/*
 * Fetches a JSON list for one numeric menu id, shows it in a grid, and reacts to a tapped entry in
 * a way that depends on that id. newInstance stores the id in the fragment arguments. onCreate
 * reads the id, turns the UI language into a code, and starts the request through queryJSON.
 * onCreateView builds the grid, the adapter and the progress bar. The response callback uses the
 * adapter and the progress bar, so the response must arrive after the view exists. A tap reads
 * menu-specific keys from the tapped JSON object and may build HTML into Globals.globalHtmlString.
 * It then opens a URL in an external viewer or opens GlobalDetailActivity with an id and a name.
 */
package com.group.nerva.uaehandball.InformationCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.group.nerva.uaehandball.GlobalDetailActivity;
import com.group.nerva.uaehandball.Globals;
import com.group.nerva.uaehandball.LangHelper;
import com.group.nerva.uaehandball.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the grid's own item-click listener in onCreateView, so every tap on a cell arrives
 * in onItemClick with the cell's position.
 */
public class ReportsActivity extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Created empty in onCreateView, filled by updateData when the request succeeds, and read by
     * position in onItemClick; getItem(i) returns the JSON object behind cell i.
     */
    JSONAdapter mJSONAdapter;
    /**
     * A new client is built on each queryJSON call and kept in this field so onDestroy can cancel
     * what it started.
     */
    private AsyncHttpClient client;
    GridView mainGridView;
    private ProgressBar mProgress;
    /**
     * Static, so it is shared by every instance; queryJSON resets it to the news URL before
     * changing it, which keeps an earlier menu's choice from carrying over.
     */
    private static String QUERY_URL = Globals.newsURL;
    private static final String ARG_MENU_ID = "menu_id";
    /**
     * Holds "1" when the app language is Arabic and "2" otherwise, and is sent as the lang query
     * parameter for the endpoints that take one.
     */
    String lang;
    /**
     * The menu id picks both the endpoint in queryJSON and the branch taken in onItemClick.
     */
    private int mid;

/**
 * Puts the menu id into the arguments Bundle rather than a field, because the framework restores a
 * fragment's arguments when it recreates the fragment.
 */
public static ReportsActivity newInstance(int menuId){
        ReportsActivity fragment = new  ReportsActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menuId);
        fragment.setArguments(args);
        return fragment;
        }

@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance; without them getArguments() is null and this line
        // throws.
        mid = getArguments().getInt(ARG_MENU_ID);
        String currentLang = LangHelper.getLangShortName(getContext());
        // For example, "ar" gives lang "1", and "en" or any other code gives "2".
        if(currentLang.equals("ar")){
        lang="1";
        }else{
        lang="2";
        }
        // Starts the network request here, before onCreateView runs, so loading begins as early as
        // possible.
        queryJSON();
        }

@Override
public View  onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The layout must contain views with the ids grid and progress_bar, or the casts below
        // receive null.
        View rootView = inflater.inflate(R.layout.images_grid, container, false);
        mainGridView = (GridView) rootView.findViewById(R.id.grid);
        mainGridView.setOnItemClickListener(this);
        // The adapter starts with no data and shows nothing until the request callback calls
        // updateData.
        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState)) ;
        mainGridView.setAdapter(mJSONAdapter);
        mProgress = (ProgressBar)rootView.findViewById(R.id.progress_bar);
        // Shown while the request runs; both the success and the failure callbacks hide it again.
        mProgress.setVisibility(View.VISIBLE);

        return rootView;
        }

@Override
public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Most menus read keys "0" and "1" for the id and the name; the menu checks below overwrite
    // these values for their own ids.
    String detailID="",detailName="";
        detailID = mJSONAdapter.getItem(i).optString("0", "");
        detailName = mJSONAdapter.getItem(i).optString("1", "");
        if(mid == 1919){
        detailID = mJSONAdapter.getItem(i).optString("0", "");
        detailName = mJSONAdapter.getItem(i).optString("2", "");
        }
        if(mid == 4400){
        detailID = mJSONAdapter.getItem(i).optString("0", "");
        detailName = mJSONAdapter.getItem(i).optString("4", "");
        }
        if(mid == 5555){
        detailID = mJSONAdapter.getItem(i).optString("0", "");
        detailName = mJSONAdapter.getItem(i).optString("1", "");

        }
        if(mid == 2220){
            detailID = mJSONAdapter.getItem(i).optString("0", "");
            detailName = mJSONAdapter.getItem(i).optString("2", "");
        }
        // Menu 2221 builds a profile as HTML, with an optional banner image and one labelled row
        // per field. detailID is cleared first, so it stays "" unless the object has an "ID" key.
        if(mid == 2221){
            detailID  = "";
            String htmlStart="",htmlStartImage="",htmlStartHead="";
            String AdminImageName  = mJSONAdapter.getItem(i).optString("Banner", "");
            // The image tag is added only when the Banner key gives a non-empty file name.
            if(!AdminImageName.equals("") && !AdminImageName.equals(null) && !AdminImageName.isEmpty() )
            {
                // The image width is the screen width minus 17 px. A screen 1080 px wide gives
                // width:1063px, with the height scaled automatically.
                int maxWidth= LangHelper.getScreenWidth(getContext())-17;
                String AImagepath = "https://www.club-portal.example/SD08/msf/"+AdminImageName;
                htmlStartImage= "<p><img src=\""+AImagepath+"\" alt=\"sports-board.example/site\" style=\"width:"+maxWidth+"px;height:auto;\"></P>";
            }
            // The div is right-aligned because the row labels are Arabic text.
            htmlStart = htmlStartImage+"<div class=\"col-sm-12 col-xs-12 col-md-12\" style=\"color:#000;text-align:right;font-size:16px;padding: 15px 0px 0px;\">";
            String name="",position="",birthDate="",passport="",election_date="";
            // Each field is read only when its key exists, so a missing key leaves the empty
            // default and that row is dropped below.
            if(mJSONAdapter.getItem(i).has("ID")){detailID= mJSONAdapter.getItem(i).optString("ID");}
            if(mJSONAdapter.getItem(i).has("FullName")){detailName= mJSONAdapter.getItem(i).optString("FullName");name=detailName;}
            if(mJSONAdapter.getItem(i).has("position")){position= mJSONAdapter.getItem(i).optString("position");}
            if(mJSONAdapter.getItem(i).has("Birth_Date")){birthDate= mJSONAdapter.getItem(i).optString("Birth_Date");}
            if(mJSONAdapter.getItem(i).has("passportNr")){passport= mJSONAdapter.getItem(i).optString("passportNr");}
            if(mJSONAdapter.getItem(i).has("electionDt")){election_date= mJSONAdapter.getItem(i).optString("electionDt");}
            // A row is appended only when the value is non-empty and is not the literal text
            // "null". The rows appear in this fixed order: name, position, birth date, passport,
            // election date.
            if(!name.equals("") && !name.equals(null) && !name.isEmpty() && !name.equals("null")){htmlStartHead+= "<span style=\"font-weight:bold;color:#b6121b\">الاسم</span>: <span>"+name+"</span><br>";}
            if(!position.equals("") && !position.equals(null) && !position.isEmpty() && !position.equals("null")){htmlStartHead+= "<span style=\"font-weight:bold;color:#b6121b\">المنصب الوظيفي</span>: <span>"+position+"</span><br>";}
            // Both dates go through LangHelper.formatDate before they are inserted.
            if(!birthDate.equals("") && !birthDate.equals(null) && !birthDate.isEmpty() && !birthDate.equals("null")){htmlStartHead+= "<span style=\"font-weight:bold;color:#b6121b\">تاريخ الميلاد</span>: <span>"+ LangHelper.formatDate(birthDate) +"</span><br>";}
            if(!passport.equals("") && !passport.equals(null) && !passport.isEmpty() && !passport.equals("null")){htmlStartHead+= "<span style=\"font-weight:bold;color:#b6121b\">رقم جواز السفر</span>: <span>"+passport+"</span><br>";}
            if(!election_date.equals("") && !election_date.equals(null) && !election_date.isEmpty() && !election_date.equals("null")){htmlStartHead+= "<span style=\"font-weight:bold;color:#b6121b\">تاريخ الانتخاب</span>: <span>"+LangHelper.formatDate(election_date)+"</span><br>";}
            htmlStart+= htmlStartHead+"</div>";
            // The HTML goes into a shared static field instead of the Intent. Because 2221 matches
            // none of the else-if branches below, GlobalDetailActivity then opens with the ID and
            // FullName values.
            Globals.globalHtmlString=htmlStart;
        }
        // Menu 3300 follows the same pattern as 2221 but reads Description and Nationality. Its
        // rows come in this order: name, birth date, nationality, details.
        if(mid == 3300){
            detailID  = "";
            String htmlStart="",htmlStartImage="",htmlStartHead="";
            String AdminImageName  = mJSONAdapter.getItem(i).optString("Banner", "");
            if(!AdminImageName.equals("") && !AdminImageName.equals(null) && !AdminImageName.isEmpty() )
            {
                int maxWidth= LangHelper.getScreenWidth(getContext())-17;
                String AImagepath = "https://www.club-portal.example/SD08/msf/"+AdminImageName;
                htmlStartImage= "<p><img src=\""+AImagepath+"\" alt=\"sports-board.example/site\" style=\"width:"+maxWidth+"px;height:auto;\"></P>";
            }
            htmlStart = htmlStartImage+"<div class=\"col-sm-12 col-xs-12 col-md-12\" style=\"color:#000;text-align:right;font-size:16px;padding: 15px 0px 0px;\">";
            String name="",description="",birthDate="",nationality="";
            if(mJSONAdapter.getItem(i).has("ID")){detailID= mJSONAdapter.getItem(i).optString("ID");}
            if(mJSONAdapter.getItem(i).has("FullName")){detailName= mJSONAdapter.getItem(i).optString("FullName");name=detailName;}
            if(mJSONAdapter.getItem(i).has("Description")){description= mJSONAdapter.getItem(i).optString("Description");}
            if(mJSONAdapter.getItem(i).has("Birth_Date")){birthDate= mJSONAdapter.getItem(i).optString("Birth_Date");}
            if(mJSONAdapter.getItem(i).has("Nationality")){nationality= mJSONAdapter.getItem(i).optString("Nationality");}
            if(!name.equals("") && !name.equals(null) && !name.isEmpty() && !name.equals("null")){htmlStartHead+= "<span style=\"font-weight:bold;color:#b6121b\">الاسم</span>: <span>"+name+"</span><br>";}
            if(!birthDate.equals("") && !birthDate.equals(null) && !birthDate.isEmpty() && !birthDate.equals("null")){htmlStartHead+= "<span style=\"font-weight:bold;color:#b6121b\">تاريخ الميلاد</span>: <span>"+LangHelper.formatDate(birthDate)+"</span><br>";}
            if(!nationality.equals("") && !nationality.equals(null) && !nationality.isEmpty() && !nationality.equals("null")){htmlStartHead+= "<span style=\"font-weight:bold;color:#b6121b\">البلد</span>: <span>"+nationality+"</span><br>";}
            if(!description.equals("") && !description.equals(null) && !description.isEmpty() && !description.equals("null")){htmlStartHead+= "<span style=\"font-weight:bold;color:#b6121b\">التفاصيل</span>: <span>"+description+"</span><br>";}
            htmlStart+= htmlStartHead+"</div>";
            Globals.globalHtmlString=htmlStart;

        }

        // Menus 4 and 30 build HTML from an optional photo and a link taken from key "29", with
        // the title as detailName. They reach the final else, so GlobalDetailActivity opens with
        // the default id from key "0".
        if((mid ==4) || (mid ==30)){
            String htmlStart="",htmlStartImage="";
            String AdminImageName  = mJSONAdapter.getItem(i).optString("photo", "");
            if(!AdminImageName.equals("") && !AdminImageName.equals(null) && !AdminImageName.isEmpty() && !AdminImageName.equals("null"))
            {
                int maxWidth= LangHelper.getScreenWidth(getContext())-17;
                String AImagepath = "https://www.club-portal.example/SD08/msf/"+AdminImageName;
                htmlStartImage= "<p><img src=\""+AImagepath+"\" alt=\"sports-board.example/site\" style=\"width:"+maxWidth+"px;height:auto;\"></P>";
                htmlStart+=htmlStartImage;
            }
            String url="";
            if(mJSONAdapter.getItem(i).has("title")){detailName= mJSONAdapter.getItem(i).optString("title");}
            if(mJSONAdapter.getItem(i).has("29")){url= mJSONAdapter.getItem(i).optString("29");}
            // The anchor is added only when key "29" holds a non-empty value other than the text
            // "null"; its link text includes the title.
            if(!url.equals("") && !url.equals(null) && !url.isEmpty() && !url.equals("null")){htmlStart+= "<p><a href=\""+url+"\">رابط موقع "+detailName+"</a> </P>";htmlStart+="</p>";}
            Globals.globalHtmlString=htmlStart;
        }
        // Menus 16 and 22 build HTML from an optional photo and the "brief" text. A later branch
        // for these ids does nothing, so no screen opens here and only globalHtmlString changes.
        if((mid ==16) || (mid ==22)){
            String htmlStart="",htmlStartImage="";
            String AdminImageName  = mJSONAdapter.getItem(i).optString("photo", "");
            if(!AdminImageName.equals("") && !AdminImageName.equals(null) && !AdminImageName.isEmpty() && !AdminImageName.equals("null"))
            {
                int maxWidth= LangHelper.getScreenWidth(getContext())-17;
                String AImagepath = "https://www.club-portal.example/SD08/msf/"+AdminImageName;
                htmlStartImage= "<p><img src=\""+AImagepath+"\" alt=\"club-portal.example/newsite\" style=\"width:"+maxWidth+"px;height:auto;\"></P>";
                htmlStart+=htmlStartImage;
            }
            String brief="";
            if(mJSONAdapter.getItem(i).has("title")){detailName= mJSONAdapter.getItem(i).optString("title");}
            if(mJSONAdapter.getItem(i).has("brief")){brief= mJSONAdapter.getItem(i).optString("brief");}
            if(!brief.equals("") && !brief.equals(null) && !brief.isEmpty() && !brief.equals("null")){htmlStart+= "<p>"+brief+"</P>";}
            Globals.globalHtmlString=htmlStart;
        }

        // Menu 34 fetches documents like menu 32, so it is left to the document branch below.
        if((mid==1015) || (mid==1018)){
            detailID  = mJSONAdapter.getItem(i).optString("0", "");
            detailName = mJSONAdapter.getItem(i).optString("1", "");
            String pdfFile = mJSONAdapter.getItem(i).optString("23", "");
            String pdfPath = "https://www.club-portal.example/SD08/msf//"+pdfFile;
             Intent intent = new Intent(Intent.ACTION_VIEW);
             intent.setData(Uri.parse(pdfPath));
             startActivity(intent);
        }else if(mid==5552){
            String videoURL = mJSONAdapter.getItem(i).optString("10","");
            String prefix = videoURL.length() < 3 ? videoURL : videoURL.substring(0,3);
            String  videoID = videoURL;
            if(prefix.equals("htt")){
             videoID = videoURL.substring(videoURL.indexOf("=")+1);
            }else if(prefix.equals("www")){
                videoID = videoURL.substring(videoURL.indexOf("=")+1);}
                // The id is appended to a YouTube watch URL and opened with a VIEW intent, which
                // lets the system choose the app.
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" +videoID));
                startActivity(appIntent);
        }else if((mid == 32) || ((mid == 34))){
            // The document path comes from key "29", with "" when the key is missing, so a missing
            // key opens the bare folder URL.
            String loadingDocuemntURL="https://www.club-portal.example/SD08/msf/"+mJSONAdapter.getItem(i).optString("29", "");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(loadingDocuemntURL));
            startActivity(intent);
        }
        else if((mid ==16) || (mid ==22)){
            // no detail screen is opened for these menus
        }
        else{
        // Every other menu opens GlobalDetailActivity and passes the menu id as a String, together
        // with the id and name chosen above.
        Intent intent = new Intent(getContext(), GlobalDetailActivity.class);
        intent.putExtra("menu_id",String.valueOf(mid));
        intent.putExtra("detailID", detailID);
        intent.putExtra("detailName", detailName);
        startActivity(intent);
        }

        }
/**
 * Chooses the request URL from mid and issues an asynchronous GET; the outcome is handled only
 * through the callbacks below.
 */
private void queryJSON(){
        client = new AsyncHttpClient();
        QUERY_URL = Globals.newsURL;
        // Menu 2 switches the static base to the videos URL and menu 5555 to the albums URL.
        if(mid == 2){QUERY_URL = Globals.videosURL;}
        if(mid == 5555){QUERY_URL = Globals.albumsURL;}

        String queryURL = QUERY_URL+"?lang="+lang+"&type=26";
        String QURL ="";
        // Most cases build siteURL with the query parameters token (Globals.token followed by
        // device_id) and fun (an endpoint name). The default case asks for news by type, with type
        // set to the menu id.
        switch(mid){
            case 2220:
        QURL = Globals.committeesURL;
        break;
            case 2222:
        QURL = Globals.offersURL;
        break;
            case 1:
            // Menu 1 picks the Arabic or the English all-news endpoint from the current language,
            // the same way menus 1616 and 3333 do below.
            if(LangHelper.getLangShortName(getContext()).equals("ar")){
                QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.allnews_ar_URL;
            }else{
                QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.allnews_en_URL;
            }
        break;
            case 3:
            QURL = Globals.newsURL+"?lang="+lang+"&type=3";
        break;
            case 1616:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.bloges_ar_URL;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.bloges_en_URL;
        }
        break;
            case 3333:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.allevents_ar_URL;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.allevents_en_URL;
        }
        break;
            // Menu 4 sends its own id as the type, so the server receives type=4.
            case 4:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }
        break;
            // Menu 5500 always requests type 4, the same list as menu 4, under a different id and
            // therefore different tap handling.
            case 5500:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type=4";
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type=4";
        }
        break;
            case 6665:
        QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getfriendlysites_URL;
        break;
            // Menus map to national team ids as follows: 5111 to 3, 5222 to 2, 5333 to 1 and 5000
            // to 4.
            case 5111:
        QURL = Globals.nationalTeamURL+"?id=3";
        break;
            case 5222:
        QURL = Globals.nationalTeamURL+"?id=2";
        break;
            case 5333:
        QURL = Globals.nationalTeamURL+"?id=1";
        break;
            case 5000:
        QURL = Globals.nationalTeamURL+"?id=4";
        break;
            case 4400:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getcommittees_URL;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getcommittees_URL;
        }
        break;
            case 1018:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }
              break;
            case 1015:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }
        break;
            case 22:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }
        break;
            case 3300:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getarbitrators_URL;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getarbitrators_URL;
        }
        break;
            case 6666:
        // Menu 6666 uses the news URL with the lang code and type 6, following the same pattern as
        // menu 3 with type 3.
        QURL = Globals.newsURL+"?lang="+lang+"&type=6";
        break;
            case 30:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }
        break;
            case 1016:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }
        break;
            case 32:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            // Document menus send the menu id as the id parameter, so menu 32 requests id=32.
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getdocbyid_URL+"&id="+mid;
        }else{
        QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getdocbyid_URL+"&id="+mid;
        }
        break;
            case 34:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getdocbyid_URL+"&id="+mid;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getdocbyid_URL+"&id="+mid;
        }
        break;
            case 2221:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getAdministrationBoard_URL;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getAdministrationBoard_URL;
        }
        break;
            case 5552:
        QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.allvideos_URL;
        break;
            case 1919:
        QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getcomplaints_URL;
        break;
        default:
        if(LangHelper.getLangShortName(getContext()).equals("ar")){
        QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }else{
            QURL = Globals.siteURL+"?token="+Globals.token+Globals.device_id+"&fun="+Globals.getnewsbytype_ar_URL+"&type="+mid;
        }
        break;
        }

        client.get(QURL,new JsonHttpResponseHandler() {
@Override
public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Hidden first, so the spinner goes away even when the response holds no data.
        mProgress.setVisibility(View.INVISIBLE);
        // Stays null when dataArray is missing, because getString throws JSONException, which is
        // caught and printed here.
        String dataExist = null;
        try {
        dataExist = response.getString("dataArray");
        } catch (JSONException e) {
        e.printStackTrace();
        }
            // A response such as {"dataArray":false} gives the string "false" and leaves the grid
            // empty. An array is passed to the adapter together with mid.
            if(dataExist != null && !dataExist.equals("false")){
                mJSONAdapter.updateData(response.optJSONArray("dataArray"),mid);
            }

        }

@Override
public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // On a network or HTTP error the grid stays empty and only the status code and message are
        // logged.
        mProgress.setVisibility(View.INVISIBLE);
        Log.e("omg android", statusCode + " " + throwable.getMessage());
        }
        });
        }
@Override
public void onDestroy() {
        // instanceof is false when client is null, so the cancel is skipped if queryJSON never
        // assigned it.
        if (client instanceof AsyncHttpClient) {
        // The true argument lets running requests be interrupted, so their callbacks should not
        // touch this fragment's views after it is destroyed.
        client.cancelRequests(getContext(), true);
        }
        super.onDestroy();
        }

        }
