/*
 * A single shared holder of mutable string settings. It keeps server base addresses, relative
 * endpoint paths, store links and location defaults, plus groups of per-topic text fields that
 * start as the marker "NO". Callers reach the one object through getInstance, which builds it on
 * first use. Every field is then read and written directly through plain getters and setters, with
 * no validation and no derived values. setmInstance can swap or clear the shared object, so values
 * set earlier live only as long as that object stays installed.
 */
package com.zo.ziyad.birthday;

import android.content.Context;

public class VarSingleton {

    /**
     * The shared object. It stays null until getInstance first runs or setmInstance stores a
     * value, and setmInstance can put it back to null.
     */
    private static VarSingleton mInstance;
    /**
     * Location defaults are kept as strings, not numbers, so any caller needing arithmetic must
     * parse them. For example, TIMEZONE "3" has to become the integer 3 first.
     */
    private String TYPE="eg";
    private String LATITUDE="33";
    private String LONGTUDE="44";
    private String TIMEZONE="3";
    /**
     * Starts empty, so getServer returns "" rather than null until setServer is called. Code that
     * builds a URL from it before then gets only the relative path.
     */
    private String Server ="";
    /**
     * Base addresses carry no trailing slash, and every relative path below starts with "/". So
     * joining Server1 with a path such as SERVER_URLid gives a single slash between them.
     */
    private String Server1 ="https://primary.example";
    /**
     * Public, like the fields from SERVER_URL_daily onward, so it can be changed by direct
     * assignment as well as through its setter. Both routes write the same field.
     */
    public String Server2 ="https://secondary.example";
    private String SERVER_URLid = "/astro2017_new/set_id_v5_post.php";
    private String SERVER_URLcalendar = "/astrology_calendar/astrology_calendar_post.php";
    private String SERVER_URLn="/astro2017_new/astro_echon_json_v5_post.php";
    private String  SERVER_URc = "/astro2017_new/carmen_echon_json_v1.php";
    private String  TWAFIQ_URLn = "/astro2017_new/twafiq_json.php";
    public String  SERVER_URL_daily = "/khalat_new/echo_daily_post.php";
    public String  SERVER_URL_monthly = "/khalat_new/echo_monthly_post.php";
    public String  natal_link = "/astro2017_new/natal_link2.php";
    public String  url_ads_text = "/ads/ads_text.php";
    /**
     * Unlike the endpoint paths, these store and site links are complete absolute URLs and are not
     * meant to be joined to a server base.
     */
    public String  AppLink = "https://play.google.com/store/apps/details?id=com.zo.ziyad.birthday";
    public String  AppLink_apple = "https://itunes.apple.com/app/id1109512143";
    public String  AppLink_apple_chart = "https://itunes.apple.com/app/id1412519341";
    public String  Chart_site = "https://chart.example/";
    public String  MOON_URLm = "/moon_new/1/moon-phase5.php";
    public String  MOON_URLx = "/moon_new/4/moon_json_.php";

    /**
     * One path per language suffix. Nothing here picks among them, so the caller must choose the
     * right getter for its language.
     */
    public String SERVER_URL_ASTRO_ar = "/paid_astro/astro_echo_ar_post.php";
    public String SERVER_URL_ASTRO_en = "/paid_astro/astro_echo_en_post1.php";
    public String SERVER_URL_ASTRO_fr = "/paid_astro/astro_echo_fr_post.php";
    public String SERVER_URL_ASTRO_es = "/paid_astro/astro_echo_es_post.php";
    public String SERVER_URL_ASTRO_ge = "/paid_astro/astro_echo_ge_post.php";

    /**
     * "NO" serves as the not-yet-filled marker for this and the text fields below. Getters
     * therefore return "NO" rather than null unless a setter has stored null.
     */
    private String NAME="NO";

    /**
     * First of three groups (suffixes _d, _t and _y) with the same seven field names. Each group
     * is set and read independently, and a setter changes only its own group.
     */
    private String DATE_d ="NO";
    private String HEALTH_d ="NO";
    private String EMOTIONS_d ="NO";
    private String PERSONAL_d ="NO";
    private String PROFESSION_d ="NO";
    private String LUCK_d ="NO";
    private String TRAVEL_d ="NO";

    private String DATE_t ="NO";
    private String HEALTH_t ="NO";
    private String EMOTIONS_t ="NO";
    private String PERSONAL_t ="NO";
    private String PROFESSION_t ="NO";
    private String LUCK_t ="NO";
    private String TRAVEL_t ="NO";

    private String DATE_y ="NO";
    private String HEALTH_y ="NO";
    private String EMOTIONS_y ="NO";
    private String PERSONAL_y ="NO";
    private String PROFESSION_y ="NO";
    private String LUCK_y ="NO";
    private String TRAVEL_y ="NO";

    /**
     * Same "NO" default as the groups above. A caller can compare with "NO" to tell whether a
     * value was ever stored.
     */
    private String NOTIFY_msg ="NO";
    private String ASTRO_name ="NO";

    /**
     * Flag kept as a string. The default is "YES" and any string is accepted by the setter, so
     * readers must compare text rather than test a boolean.
     */
    private String SHOW_ADD  ="YES";
    /**
     * Default "ADF". The setter stores any replacement unchanged.
     */
    private String ADD_FIRST ="ADF";

    /**
     * Returns "" until setServer runs, because the field starts empty.
     */
    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public String getServer1() {
        return Server1;
    }

    public void setServer1(String server1) {
        Server1 = server1;
    }

    public String getServer2() {
        return Server2;
    }

    public void setServer2(String server2) {
        Server2 = server2;
    }

    public String getSERVER_URLn() {
        return SERVER_URLn;
    }

    public void setSERVER_URLn(String SERVER_URLn) {
        this.SERVER_URLn = SERVER_URLn;
    }

    public String getSERVER_URc() {
        return SERVER_URc;
    }

    public void setSERVER_URc(String SERVER_URc) {
        this.SERVER_URc = SERVER_URc;
    }

    public String getTWAFIQ_URLn() {
        return TWAFIQ_URLn;
    }

    public void setTWAFIQ_URLn(String TWAFIQ_URLn) {
        this.TWAFIQ_URLn = TWAFIQ_URLn;
    }

    public String getSERVER_URL_daily() {
        return SERVER_URL_daily;
    }

    public void setSERVER_URL_daily(String SERVER_URL_daily) {
        this.SERVER_URL_daily = SERVER_URL_daily;
    }

    public String getSERVER_URL_monthly() {
        return SERVER_URL_monthly;
    }

    public void setSERVER_URL_monthly(String SERVER_URL_monthly) {
        this.SERVER_URL_monthly = SERVER_URL_monthly;
    }

    public String getAppLink_apple_chart() {
        return AppLink_apple_chart;
    }

    public void setAppLink_apple_chart(String appLink_apple_chart) {
        AppLink_apple_chart = appLink_apple_chart;
    }

    /**
     * Returns the path as stored, without joining it to any server base.
     */
    public String getSERVER_URLid() {
        return SERVER_URLid;
    }

    public String getSERVER_URLcalendar() {
        return SERVER_URLcalendar;
    }

    public void setSERVER_URLcalendar(String SERVER_URLcalendar) {
        this.SERVER_URLcalendar = SERVER_URLcalendar;
    }

    /**
     * Stores the path exactly as given. A value without a leading "/" would no longer match the
     * slash-free base addresses above.
     */
    public void setSERVER_URLid(String SERVER_URLid) {
        this.SERVER_URLid = SERVER_URLid;
    }

    public String getNatal_link() {
        return natal_link;
    }

    public void setNatal_link(String natal_link) {
        this.natal_link = natal_link;
    }

    public String getUrl_ads_text() {
        return url_ads_text;
    }

    public void setUrl_ads_text(String url_ads_text) {
        this.url_ads_text = url_ads_text;
    }

    public String getAppLink() {
        return AppLink;
    }

    public void setAppLink(String appLink) {
        AppLink = appLink;
    }

    public String getAppLink_apple() {
        return AppLink_apple;
    }

    public void setAppLink_apple(String appLink_apple) {
        AppLink_apple = appLink_apple;
    }

    public String getChart_site() {
        return Chart_site;
    }

    public void setChart_site(String chart_site) {
        Chart_site = chart_site;
    }

    public String getMOON_URLm() {
        return MOON_URLm;
    }

    public void setMOON_URLm(String MOON_URLm) {
        this.MOON_URLm = MOON_URLm;
    }

    public String getMOON_URLx() {
        return MOON_URLx;
    }

    public void setMOON_URLx(String MOON_URLx) {
        this.MOON_URLx = MOON_URLx;
    }

    public String getSERVER_URL_ASTRO_ar() {
        return SERVER_URL_ASTRO_ar;
    }

    public void setSERVER_URL_ASTRO_ar(String SERVER_URL_ASTRO_ar) {
        this.SERVER_URL_ASTRO_ar = SERVER_URL_ASTRO_ar;
    }

    public String getSERVER_URL_ASTRO_en() {
        return SERVER_URL_ASTRO_en;
    }

    public void setSERVER_URL_ASTRO_en(String SERVER_URL_ASTRO_en) {
        this.SERVER_URL_ASTRO_en = SERVER_URL_ASTRO_en;
    }

    public String getSERVER_URL_ASTRO_fr() {
        return SERVER_URL_ASTRO_fr;
    }

    public void setSERVER_URL_ASTRO_fr(String SERVER_URL_ASTRO_fr) {
        this.SERVER_URL_ASTRO_fr = SERVER_URL_ASTRO_fr;
    }

    public String getSERVER_URL_ASTRO_es() {
        return SERVER_URL_ASTRO_es;
    }

    public void setSERVER_URL_ASTRO_es(String SERVER_URL_ASTRO_es) {
        this.SERVER_URL_ASTRO_es = SERVER_URL_ASTRO_es;
    }

    public String getSERVER_URL_ASTRO_ge() {
        return SERVER_URL_ASTRO_ge;
    }

    public void setSERVER_URL_ASTRO_ge(String SERVER_URL_ASTRO_ge) {
        this.SERVER_URL_ASTRO_ge = SERVER_URL_ASTRO_ge;
    }

    /**
     * Returns "eg" until setTYPE replaces it.
     */
    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * Returned as text. A caller needing a number must parse it, and a value set to something
     * non-numeric would fail there, not here.
     */
    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGTUDE() {
        return LONGTUDE;
    }

    public void setLONGTUDE(String LONGTUDE) {
        this.LONGTUDE = LONGTUDE;
    }

    public String getTIMEZONE() {
        return TIMEZONE;
    }

    public void setTIMEZONE(String TIMEZONE) {
        this.TIMEZONE = TIMEZONE;
    }

    /**
     * Returns "NO" until a name is stored.
     */
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDATE_d() {
        return DATE_d;
    }

    public void setDATE_d(String DATE_d) {
        this.DATE_d = DATE_d;
    }

    public String getHEALTH_d() {
        return HEALTH_d;
    }

    public void setHEALTH_d(String HEALTH_d) {
        this.HEALTH_d = HEALTH_d;
    }

    public String getEMOTIONS_d() {
        return EMOTIONS_d;
    }

    public void setEMOTIONS_d(String EMOTIONS_d) {
        this.EMOTIONS_d = EMOTIONS_d;
    }

    public String getPROFESSION_d() {
        return PROFESSION_d;
    }

    public void setPROFESSION_d(String PROFESSION_d) {
        this.PROFESSION_d = PROFESSION_d;
    }

    public String getLUCK_d() {
        return LUCK_d;
    }

    public void setLUCK_d(String LUCK_d) {
        this.LUCK_d = LUCK_d;
    }

    public String getTRAVEL_d() {
        return TRAVEL_d;
    }

    public void setTRAVEL_d(String TRAVEL_d) {
        this.TRAVEL_d = TRAVEL_d;
    }

    public String getDATE_t() {
        return DATE_t;
    }

    public void setDATE_t(String DATE_t) {
        this.DATE_t = DATE_t;
    }

    public String getHEALTH_t() {
        return HEALTH_t;
    }

    public void setHEALTH_t(String HEALTH_t) {
        this.HEALTH_t = HEALTH_t;
    }

    public String getEMOTIONS_t() {
        return EMOTIONS_t;
    }

    public void setEMOTIONS_t(String EMOTIONS_t) {
        this.EMOTIONS_t = EMOTIONS_t;
    }

    public String getPROFESSION_t() {
        return PROFESSION_t;
    }

    public void setPROFESSION_t(String PROFESSION_t) {
        this.PROFESSION_t = PROFESSION_t;
    }

    public String getLUCK_t() {
        return LUCK_t;
    }

    public void setLUCK_t(String LUCK_t) {
        this.LUCK_t = LUCK_t;
    }

    public String getTRAVEL_t() {
        return TRAVEL_t;
    }

    public void setTRAVEL_t(String TRAVEL_t) {
        this.TRAVEL_t = TRAVEL_t;
    }

    public String getDATE_y() {
        return DATE_y;
    }

    public void setDATE_y(String DATE_y) {
        this.DATE_y = DATE_y;
    }

    public String getHEALTH_y() {
        return HEALTH_y;
    }

    public void setHEALTH_y(String HEALTH_y) {
        this.HEALTH_y = HEALTH_y;
    }

    public String getEMOTIONS_y() {
        return EMOTIONS_y;
    }

    public void setEMOTIONS_y(String EMOTIONS_y) {
        this.EMOTIONS_y = EMOTIONS_y;
    }

    public String getPROFESSION_y() {
        return PROFESSION_y;
    }

    public void setPROFESSION_y(String PROFESSION_y) {
        this.PROFESSION_y = PROFESSION_y;
    }

    public String getLUCK_y() {
        return LUCK_y;
    }

    public void setLUCK_y(String LUCK_y) {
        this.LUCK_y = LUCK_y;
    }

    public String getTRAVEL_y() {
        return TRAVEL_y;
    }

    public void setTRAVEL_y(String TRAVEL_y) {
        this.TRAVEL_y = TRAVEL_y;
    }

    public String getNOTIFY_msg() {
        return NOTIFY_msg;
    }

    public void setNOTIFY_msg(String NOTIFY_msg) {
        this.NOTIFY_msg = NOTIFY_msg;
    }

    public String getASTRO_name() {
        return ASTRO_name;
    }

    public void setASTRO_name(String ASTRO_name) {
        this.ASTRO_name = ASTRO_name;
    }

    public String getPERSONAL_d() {
        return PERSONAL_d;
    }

    public void setPERSONAL_d(String PERSONAL_d) {
        this.PERSONAL_d = PERSONAL_d;
    }

    public String getPERSONAL_t() {
        return PERSONAL_t;
    }

    public void setPERSONAL_t(String PERSONAL_t) {
        this.PERSONAL_t = PERSONAL_t;
    }

    public String getPERSONAL_y() {
        return PERSONAL_y;
    }

    public void setPERSONAL_y(String PERSONAL_y) {
        this.PERSONAL_y = PERSONAL_y;
    }

    /**
     * Reads the shared object without creating it. Unlike getInstance, this returns null if
     * nothing has been built or installed yet.
     */
    public static VarSingleton getmInstance() {
        return mInstance;
    }

    /**
     * Replaces the shared object for all later callers. Since the constructor is private, only an
     * object from getInstance or null can be passed in. Storing null makes the next getInstance
     * build a fresh object, with every field back at its default.
     */
    public static void setmInstance(VarSingleton mInstance) {
        VarSingleton.mInstance = mInstance;
    }

    public String getSHOW_ADD() {
        return SHOW_ADD;
    }

    public void setSHOW_ADD(String SHOW_ADD) {
        this.SHOW_ADD = SHOW_ADD;
    }

    public String getADD_FIRST() {
        return ADD_FIRST;
    }

    public void setADD_FIRST(String ADD_FIRST) {
        this.ADD_FIRST = ADD_FIRST;
    }

    /**
     * Private, so outside code cannot create extra copies and must go through getInstance. The
     * Context is accepted, but nothing from it is kept, so the object is the same whichever
     * Context arrives first.
     */
    private VarSingleton(Context context) {

    }

    /**
     * Synchronized on the class, so when two threads make the first call together, exactly one
     * object is built and both get it. Later calls return that same object, and their Context
     * argument has no effect.
     */
    public static synchronized VarSingleton getInstance(Context context) {
        // Lazy creation: the object is built only when first needed, or again after setmInstance
        // has cleared it.
        if (mInstance == null) {
            mInstance = new VarSingleton(context);
        }
        return mInstance;
    }

}
