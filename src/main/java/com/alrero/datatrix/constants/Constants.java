/*
 * Gathers the app's string keys, status values, request codes and a fixed list of six-digit codes
 * as static constants, so that code writing a key and code reading it can share one literal.
 * Nothing here holds state or runs logic, no instance can be made, and each member is read
 * straight from the type. The string and int members are compile-time constants that Java copies
 * into each class using them, so changing a value means rebuilding those classes too.
 */
package com.alrero.datatrix.constants;

public final class Constants {

    /**
     * Private and never called inside the class, so no instance can exist and members are reached
     * only through the class name.
     */
    private Constants() {
        // prevents instantiation
    }

    // booleans represented as string
    public static final String TRUE = "true";
    /**
     * Under String.equals these match only the exact lowercase spellings, so a value such as
     * "True" equals neither.
     */
    public static final String FALSE = "false";

    /**
     * Referral keys; all five literals differ, so values stored under them in one map or object
     * cannot overwrite each other.
     */
    public static final String IS_REFERRED = "isReferred";
    public static final String WAS_NEW_USER_REFERRED = "wasNewUserReferred";
    public static final String NEW_USER_WAS_REFERRED_BY = "newUserWasReferredBy";
    public static final String PARSE_REFERRED_CODE_USED = "referredCodeUsed";
    public static final String PARSE_REFERRED_BONUS_AVAILABLE = "referredBonusAvailable";

    // SHARED PREFERENCES
    public static final String SHARED_PREFERENCE_TO_SAVE_PIN_CODE = "meditPreference";
    /**
     * Entry keys inside a preference file; an entry must be read from the same file it was written
     * to, because the same key in another file is a separate entry.
     */
    public static final String PREF_USER_LOCATION_CHECKED = "userLocationChecked";
    public static final String PREF_LAST_PIN_CODE_ENTERED = "lastPinCodeEntered";
    public static final String REFERRAL_CODE_VALUE = "referralCode";
    public static final String REFEREE_CODE_VALUE = "refereeCodeValue";
    // JSON constants
    public static final String HEALTH_PROFILE_JSON = "healthProfile";
    /**
     * Field names inside the object stored under HEALTH_PROFILE_JSON; JSON keys are case
     * sensitive, so "bloodgroup" would be a different field from "bloodGroup".
     */
    public static final String JSON_NAME = "name";
    public static final String JSON_AGE = "age";
    public static final String JSON_GENDER = "gender";
    public static final String JSON_BLOOD_GROUP = "bloodGroup";
    public static final String JSON_BLOOD_SUGAR = "bloodSugar";
    // request codes for image capture and gallery selection
    public static final int REQUEST_IMAGE_CAPTURE = 1337;
    /**
     * The two request codes differ, which lets a result handler tell the two requests apart, and
     * both fit within the lower 16 bits that support-library fragments allow for request codes.
     */
    public static final int REQUEST_GALLERY = 2;
    public final static String PARSE_ADDRESS_OBJECT_ID = "parseAddressObjectId";
    /**
     * The literals "existing" and "new" differ, so a value compared against both can match at most
     * one.
     */
    public static final String ARG_USER_IS_OLD = "existing";
    public static final String ARG_USER_IS_NEW = "new";
    public static final String ARG_USER_NAME_NUMBER = "user_name_number";
    public static final String ARG_USER_TYPE = "type";
    //***************  order Status ***********************
    public static final String ORDER_STATUS_PROCESSING = "processing";
    public static final String ORDER_STATUS_ON_HOLD = "onHold";
    public static final String ORDER_STATUS_PENDING = "pending";
    public static final String ORDER_STATUS_DISPATCHED = "dispatched";
    public static final String ORDER_STATUS_DELIVERED = "completed";

    public static final String ADDITIONAL_INSTRUCTIONS = "additionalInstructions";
    public static final String DATE_OF_DELIVERY = "date";
    public static final String PREFERRED_DELIVERY_TIME = "preferredDeliveryTIme";
    public static final String SLOTS_CHOSEN = "slots";
    /**
     * Three keys for consecutive days, counted from zero.
     */
    public static final String DAY_ZERO_WRAPPER = "dayZero";
    public static final String DAY_ONE_WRAPPER = "dayOne";
    public static final String DAY_TWO_WRAPPER = "dayTwo";
    public static final String ARG_SHOW_OPTION_FRAGMENT = "showSecondFragment";
    public static final String ARRAY_LIST_OF_PRESCRIPTION =
            "arrayListOfPrescription";
    public final static String REQUEST_FEEDBACK = "requestFeedback";
    /**
     * The modifiers appear in a different order than on nearby lines, but public, static and final
     * mean the same in any order.
     */
    final public static String PLACE_ORDER_DONE = "placeOrderDone";
    public static final String PARSE_MY_ADDRESS_POINTER = "addressPointer";
    public static final String PARSE_PROFILE_NAME = "profileName";

    public static final String REFERRAL_CODE_GENERATED = "referralCodeGenerated";
    public static final String REFEREE_COUNT_USED = "refereeCountUsed";
    public static final String REFEREE_COUNT_PENDING = "refereeCountPending";

    public static final String PARSE_CHEMIST_POINTER = "chemistPointer";
    public static final String PARSE_MY_ORDER_POINTER = "myOrder";

    /**
     * "objectId" is the field name under which the Parse SDK keeps an object's server id.
     */
    public static final String OBJECT_ID = "objectId";
    public static final String NONE = "none";
    /**
     * Six-digit codes kept as strings and grouped by leading digits rather than sorted (411001
     * comes after 411052), so a lookup must scan the whole array, and Arrays.binarySearch would
     * give undefined results. final fixes only the array reference, so a write to any element
     * changes it for every reader.
     */
    public static final String[] PIN_CODES = {
            "500001", "500002", "500003", "500004", "500005", "500006", "500007", "500008", "500012", "500013", "500015", "500016", "500017",
            "500018", "500020", "500022", "500023", "500024", "500025", "500026", "500027", "500028", "500029", "500030", "500031", "500033",
            "500034", "500035", "500036", "500038", "500039", "500040", "500041", "500044", "500045", "500048", "500051", "500052", "500053",
            "500057", "500058", "500059", "500060", "500061", "500062", "500063", "500064", "500065", "500066", "500067", "500068", "500069",
            "500070", "500071", "500073", "500074", "500076", "500077", "500079", "500080", "500081", "500082", "500085", "500095", "500096",
            "500097", "500098", "500100", "501101", "501201", "501301",
            "411004", "411007", "411011", "411012", "411013", "411014", "411015", "411019",
            "411020", "411021", "411024", "411025", "411026", "411027", "411028", "411031",
            "411032", "411033", "411034", "411035", "411038", "411038", "411039", "411043",
            "411046", "411051", "411052", "411001", "411002", "411005", "411006", "411008",
            "411009", "411010", "411016", "411017", "411018", "411020", "411022", "411023",
            "411030", "411036", "411037", "411040", "411041", "411042", "411044", "411045",
            "411047", "411048", "411052", "411053",
            "400001", "400002", "400003", "400004", "400005", "400006", "400007", "400008", "400009",
            "400010", "400011", "400012", "400013", "400014", "400015", "400016", "400017", "400018",
            "400019", "400020", "400021", "400022", "400023", "400024", "400025", "400026", "400027",
            "400028", "400029", "400031", "400032", "400033", "400034", "400035", "400036", "400037",
            "400038", "400039", "400042", "400043", "400046", "400049", "400050", "400051", "400052",
            "400053", "400054", "400055", "400056", "400057", "400058", "400059", "400060", "400061",
            "400062", "400063", "400064", "400065", "400066", "400067", "400068", "400069", "400070",
            "400071", "400072", "400074", "400075", "400076", "400077", "400078", "400079", "400080",
            "400081", "400082", "400083", "400084", "400085", "400086", "400087", "400088", "400089",
            "400090", "400092", "400093", "400094", "400095", "400096", "400097", "400098", "400099",
            "400101", "400102", "400103", "400104", "401105", "401107",
            "363610",
            "380001", "380002", "380004", "380005", "380006", "380007", "380008", "380009", "380013",
            "380014", "380015", "380016", "380018", "380019", "380021", "380022", "380023", "380024",
            "380026", "380027", "380028", "380050", "380051", "380052",
            "380054", "380055", "380058", "380059", "380060", "380061",
            "382110", "382115", "382120", "382130", "382140", "382145", "382150", "382170", "382210", "382213",
            "382220", "382230", "382240", "382250", "382255", "382260", "382265", "382276", "382330", "382340",
            "382345", "382350", "382405", "382415", "382418", "382421", "382425", "382426", "382427", "382430",
            "382433", "382435", "382440", "382443", "382445", "382449", "382450", "382451", "382455", "382460",
            "382463", "382465", "382470", "382475", "382480", "382481", "387810"};

    /**
     * The image path is stored under the literal "uri", not a name containing "path", so any
     * hand-written lookup must use that literal.
     */
    public static final String APP_ADDRESS_OBJECT = "appAddressObject";
    public static final String IMAGE_SOURCE_TYPE = "imageSourceType";
    public static final String IMAGE_PATH_AS_STRING = "uri";

}
