/*
 * Holds process-wide statics: the server folder, the script addresses built from it, the query
 * parts and function names for the api script, and mutable fields that screens write and later
 * screens read to pass selections and HTML along. They are plain statics, so each value starts
 * again from these defaults whenever the process starts. A reader depends on a writer having run
 * first. For example, NationalTeamDetailActivity shows whatever globalDetailsHtmlString holds when
 * it opens.
 */
package com.group.nerva.uaehandball;

/**
 * The app's shared state: the server's addresses and the values that one screen leaves for the next.
 */
public class Globals {

    /** The federation server's folder; -Duaehandball.server points it at another server. */
    public static String serverURL = System.getProperty("uaehandball.server", "https://www.sports-federation.example/SD08/msf/");

    /** Whole addresses of the server's scripts. */
    public static String add_comment_URL = serverURL + "add_comment.php";
    /**
     * These addresses are joined once, when the class loads, so assigning serverURL later leaves
     * them pointing at the old folder.
     */
    public static String albumsURL = serverURL + "albums.php";
    public static String coachsAdministratorsURL = serverURL + "coachsAdministrators.php";
    public static String commentsURL = serverURL + "comments.php";
    public static String committeesURL = serverURL + "committees.php";
    public static String competitionsURL = serverURL + "competitions.php";
    public static String gamesURL = serverURL + "games.php";
    public static String nationalTeamURL = serverURL + "nationalTeam.php";
    public static String newsURL = serverURL + "news.php";
    public static String offersURL = serverURL + "offers.php";
    public static String ordersURL = serverURL + "orders.php";
    public static String playersURL = serverURL + "players.php";
    public static String siteURL = serverURL + "api.php";
    public static String videosURL = serverURL + "videos.php";

    /** The value of "token=", followed by the device's id; "fun=" then names the function. */
    public static String token = "uaehandball";
    /**
     * Starts with "&" so it can follow the token value directly. OffersActivity builds siteURL +
     * "?token=" + token + device_id + "&fun=" + a function name below, then appends its own
     * parameters such as "&country_id=1".
     */
    public static String device_id = "&device_id=android";

    /** The function names of siteURL. */
    public static String allalbums_URL = "allalbums";
    /**
     * Each value is sent verbatim after "fun=". OffersActivity sends getnewarrival_URL this way
     * for its 4444 menu.
     */
    public static String allevents_ar_URL = "allevents_ar";
    public static String allevents_en_URL = "allevents_en";
    public static String allnews_ar_URL = "allnews_ar";
    public static String allnews_en_URL = "allnews_en";
    public static String allvideos_URL = "allvideos";
    public static String bloges_ar_URL = "bloges_ar";
    public static String bloges_en_URL = "bloges_en";
    public static String getAdministrationBoard_URL = "getAdministrationBoard";
    public static String getagecategories_URL = "getagecategories";
    public static String getall_upcoming_games_URL = "getall_upcoming_games";
    public static String getalloffers_URL = "getalloffers";
    public static String getarbitrators_URL = "getarbitrators";
    public static String getchampionstypes_bycategory_URL = "getchampionstypes_bycategory";
    public static String getchamps_URL = "getchamps";
    public static String getclubs_URL = "getclubs";
    public static String getcommittees_URL = "getcommittees";
    public static String getcommitteesmembers_URL = "getcommitteesmembers";
    public static String getcomplaints_URL = "getcomplaints";
    public static String getcomplaintsbyid_URL = "getcomplaintsbyid";
    public static String getdocbyid_URL = "getdocbyid";
    public static String getfriendlysites_URL = "getfriendlysites";
    public static String getheaderimagelist_URL = "getheaderimagelist";
    public static String getleg_all_games_URL = "getleg_all_games";
    public static String getnationalteam_URL = "getnationalteam";
    public static String getnewarrival_URL = "getnewarrival";
    public static String getnewsbyid_URL = "getnewsbyid";
    public static String getnewsbytype_ar_URL = "getnewsbytype";
    public static String getorderbyid_URL = "getorderbyid";
    public static String getplayersbysquad_URL = "getplayersbysquad";
    public static String getrank_URL = "getrank";
    public static String getrounds_URL = "getrounds";
    public static String getseasons_URL = "getseasons";
    public static String getsquad_games_URL = "getsquad_games";
    public static String getsquad_upcoming_games_URL = "getsquad_upcoming_games";
    public static String getsquads_URL = "getsquads";
    public static String gettrainersbyclub_URL = "gettrainersbyclub";
    public static String important_news_ar_URL = "important_news_ar";
    public static String important_news_en_URL = "important_news_en";
    public static String insertrating_URL = "insertrating";
    public static String visits_news_ar_URL = "visits_news_ar";
    public static String visits_news_en_URL = "visits_news_en";

    /**
     * The Halls PageFragment.newInstance reads this as its menu_id argument and ignores its own
     * parameters, so it must be set before that call.
     */
    public static int mId = 0;
    public static int cId = 0;
    /**
     * Country of the action-bar spinner. MainActivity loads it from the "countryid" preference,
     * with 1 as the default, and maps it to a spinner position among 1, 2, 3 and 30.
     * OffersActivity sends it as country_id.
     */
    public static int countryid = 1;
    /**
     * The tab LawsActivity opens on. Its back press and NationalTeamDetailActivity's toolbar icon
     * both set it to 1.
     */
    public static int globalTabPosition = 0;
    /**
     * Set to 0 by NationalTeamDetailActivity's toolbar icon before it restarts MainActivity.
     */
    public static int globalGroupPosition = 0;
    public static int SubMenuOpened_position = 100;
    public static boolean isSubMenuOpened = false;
    public static int cell_num_in_section = 10;
    public static boolean come_from_settings = false;
    public static boolean logged = false;
    public static String loginMode = "";
    public static String accountId = "";
    public static String offerType = "";
    public static String club_id = "";
    public static String title = "";
    public static String globalHtmlString = "";
    /**
     * NationalTeamDetailActivity shows this text as it finds it, so the screen that opens it must
     * fill it first.
     */
    public static String globalDetailsHtmlString = "";
    public static String globalSubDetailsHtmlString = "";
}
