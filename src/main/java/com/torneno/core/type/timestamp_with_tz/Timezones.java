/*
 * Resolves time zone ids to TimeZone objects, first from a fixed table of abbreviations and
 * military letter zones and then through ImmutableTimeZone, and answers whether an id is known.
 * Class initialization fills the table by calling init, which registers each id as a
 * SimpleTimeZone with a fixed offset and no daylight rules. It then snapshots the table's keys
 * into customIds and the environment's available ids into builtInIds. After that the collections
 * are only read, so getTimeZone and isValidId rely on the static block having run, which the JVM
 * guarantees before either is called.
 */
package com.torneno.core.type.timestamp_with_tz;

import com.torneno.core.expr.portable.collections.ImmutableSet;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.util.ImmutableTimeZone;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Class used to look up <code>TimeZone</code> instances by id.
 * The set of predefined ids contains military letter zones,
 * common time zone abbreviations, and those supported
 * by Java.
 *
 */
public final class Timezones {

  /**
   * Keyed with String.CASE_INSENSITIVE_ORDER, so "EST", "est" and "Est" find one entry, and a
   * later register of the same id in any case replaces the earlier zone. A null id passed to
   * getTimeZone throws NullPointerException from that comparator.
   */
  private static final Map<String, TimeZone> map = new TreeMap<String, TimeZone>(String.CASE_INSENSITIVE_ORDER);
  /**
   * Copy of the table's keys taken once at class load; it uses the same case-insensitive order, so
   * isValidId accepts custom ids in any case.
   */
  private static final Set<String> customIds = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
  /**
   * Ids from the evaluation environment's time zone id provider, wrapped by
   * ImmutableSet.ofCollection; assigned only in the static block.
   */
  private static Set<String> builtInIds;

  /**
   * Private constructor for static collection class.
   */
  private Timezones() {
  }

  /**
   * Get <code>TimeZone</code> instance for id.  Will also return
   * valid Java ids.
   * @param id time zone id
   * @return <code>TimeZone</code> instance
   */
  public static TimeZone getTimeZone(String id) {
    // The custom table is consulted first, so an abbreviation registered here shadows a same-named
    // id that ImmutableTimeZone would otherwise resolve; only ids absent from the table are
    // delegated to ImmutableTimeZone.getTimeZoneOrGMT.
    TimeZone ret = map.get(id);
    return ret == null ? ImmutableTimeZone.getTimeZoneOrGMT(id) : ret;
  }

  /**
   * Register time zone id.
   * @param id time zone id
   * @param minutes offset of the zone from GMT in minutes
   * @param description description of time zone
   */
  private static void register(String id, int minutes, String description) {
    // Minutes become milliseconds for the raw offset; for example "ist" registers 330 minutes,
    // giving 330 × 60 × 1000 = 19,800,000 ms. The zone's own id is the id string as passed, which
    // init always supplies in lower case.
    TimeZone tz = new SimpleTimeZone(minutes * 60 * 1000, id);
    map.put(id, tz);
  }

  /**
   * Runs once, from the static block. Offsets are minutes east of GMT, negative to the west.
   * Because map.put replaces an existing key, the last register call for a repeated id decides
   * which zone that id resolves to.
   */
  private static void init() {
    // Half-hour offsets are written directly in minutes: −210 is −3:30 and −150 is −2:30.
    register("nst", -210, "Newfoundland Standard Time");
    register("hnt", -210, "Newfoundland Standard Time");
    register("ndt", -150, "Newfoundland Daylight Time");
    register("hat", -150, "Newfoundland Daylight Time");
    register("ast", -240, "Atlantic Standard Time");
    register("hna", -240, "Atlantic Standard Time");
    register("adt", -180, "Atlantic Daylight Time");
    register("haa", -180, "Atlantic Daylight Time");
    register("est", -300, "Eastern Standard Time");
    register("hne", -300, "Eastern Standard Time");
    register("edt", -240, "Eastern Daylight Time");
    register("hae", -240, "Eastern Daylight Time");
    register("cst", -360, "Central Standard Time");
    register("hnc", -360, "Central Standard Time");
    register("cdt", -300, "Central Daylight Time");
    register("hac", -300, "Central Daylight Time");
    register("mst", -420, "Mountain Standard Time");
    register("hnr", -420, "Mountain Standard Time");
    register("mdt", -360, "Mountain Daylight Time");
    register("har", -360, "Mountain Daylight Time");
    register("pst", -480, "Pacific Standard Time");
    register("hnp", -480, "Pacific Standard Time");
    register("pdt", -420, "Pacific Daylight Time");
    register("hap", -420, "Pacific Daylight Time");
    register("akst", -540, "Alaska Standard Time");
    register("hny", -540, "Alaska Standard Time");
    register("akdt", -480, "Alaska Daylight Time");
    register("hay", -480, "Alaska Daylight Time");
    register("hast", -600, "Hawaii-Aleutian Standard Time");
    register("hadt", -540, "Hawaii-Aleutian Daylight Time");
    // Military letter zones: "z" is GMT, "n" through "y" step from −1 to −12 hours, and "a"
    // through "m" from +1 to +12 hours, with no entry for "j".
    register("z", 0, "Zulu");
    register("y", -12 * 60, "Yankee");
    register("x", -11 * 60, "X-ray");
    register("w", -10 * 60, "Whiskey");
    register("v", -9 * 60, "Victor");
    register("u", -8 * 60, "Uniform");
    register("t", -7 * 60, "Tango");
    register("s", -6 * 60, "Sierra");
    register("r", -5 * 60, "Romeo");
    register("q", -4 * 60, "Quebec");
    register("p", -3 * 60, "Papa");
    register("o", -2 * 60, "Oscar");
    register("n", -60, "November");
    register("a", 60, "Alpha");
    register("b", 2 * 60, "Bravo");
    register("c", 3 * 60, "Charlie");
    register("d", 4 * 60, "Delta");
    register("e", 5 * 60, "Echo");
    register("f", 6 * 60, "Foxtrot");
    register("g", 7 * 60, "Golf");
    register("h", 8 * 60, "Hotel");
    register("i", 9 * 60, "India");
    register("k", 10 * 60, "Kilo");
    register("l", 11 * 60, "Lima");
    register("m", 12 * 60, "Mike");
    register("gmt", 0, "Greenwich Mean Time");
    register("utc", 0, "Coordinated Universal Time");
    register("cut", 0, "Coordinated Universal Time");
    register("tuc", 0, "Coordinated Universal Time");
    register("gt", 0, "Greenwich Time");
    register("gz", 0, "Greenwich Time");
    register("hg", 0, "Greenwich Time");
    register("bst", 60, "British Summer Time");
    register("wet", 0, "Western European Time");
    register("west", 60, "Western European Summer Time");
    register("cet", 60, "Central European Time");
    register("mez", 60, "Central European Time");
    register("met", 60, "Middle European Time");
    // "mez" was already registered above with the same 60-minute offset; this call replaces that
    // zone with an equal one, so lookups see no change.
    register("mez", 60, "Middle European Time");
    register("cest", 2 * 60, "Central European Summer Time");
    register("mesz", 2 * 60, "Central European Summer Time");
    register("eet", 2 * 60, "Eastern European Time");
    register("eest", 3 * 60, "Eastern European Summer Time");
    register("idlw", -12 * 60, "International Date Line West");
    register("nt", -11 * 60, "Nome Time (USA)");
    // "sst" is registered again further down at +8 hours, and that later put replaces this −11
    // hour zone.
    register("sst", -11 * 60, "Samoa Standard Time");
    register("best", -11 * 60, "Bering Standard Time");
    register("nut", -11 * 60, "Niue Time");
    register("hst", -10 * 60, "Hawaiian Standard Time (USA)");
    register("that", -10 * 60, "Tahiti Time");
    register("tkt", -10 * 60, "Tokelau Time");
    register("ckt", -10 * 60, "Cook Islands Time");
    // Repeats "akst" from the Alaska entries above with the same −540 minutes, so the earlier zone
    // is replaced by an equivalent one.
    register("akst", -9 * 60, "Alaska Standard Time (USA)");
    register("yst", -9 * 60, "Yukon Standard Time");
    register("gamt", -9 * 60, "Gambier Time");
    // Negative compound offset: −(9 × 60 + 30) = −570 minutes, that is −9:30.
    register("mart", -(9 * 60 + 30), "Marquesas Time");
    register("mex", -6 * 60, "Mexico Time");
    register("east", -6 * 60, "Easter Island Time (Chile)");
    register("galt", -6 * 60, "Galapagos Time");
    register("cot", -5 * 60, "Colombia Time");
    register("bot", -4 * 60, "Bolivia Time");
    register("clt", -4 * 60, "Chile Time");
    register("gyt", -4 * 60, "Guyana Time");
    register("vet", -4 * 60, "Venezuela Time");
    register("pyt", -4 * 60, "Paraguay Time");
    register("fkt", -4 * 60, "Falkland Islands Time");
    register("art", -3 * 60, "Argentina Time");
    register("uyt", -3 * 60, "Uruguay Time");
    // Second "art" entry, identical to the one two lines above.
    register("art", -3 * 60, "Argentina Time");
    register("srt", -3 * 60, "Suriname Time");
    register("gft", -3 * 60, "French Guiana Time");
    register("pmt", -3 * 60, "Pierre & Miquelon Standard Time");
    register("utz", -3 * 60, "Greenland Western Standard Time");
    register("wgt", -3 * 60, "West Greenland Time");
    register("vtz", -2 * 60, "Greenland Eastern Standard Time");
    register("wgst", -2 * 60, "West Greenland Summer Time");
    register("fst", -2 * 60, "Fernando de Noronha Standard Time (Brazil)");
    register("at", -60, "Azores Time");
    register("azot", -60, "Azores Time");
    register("cvt", -60, "Cape Verde Time");
    register("egt", -60, "East Greenland Time (Svalbard & Jan Mayen)");
    register("wat", 60, "West Africa Time");
    register("fwt", 60, "French Winter Time");
    register("hfh", 60, "Heure Fancais d'Hiver");
    register("wut", 60, "Austria Time");
    register("set", 60, "Prague, Vienna Time");
    register("swt", 60, "Swedish Winter");
    register("nor", 60, "Norway Time");
    register("emt", 60, "Norway Time");
    register("hoe", 60, "Spain Time");
    register("dnt", 60, "Dansk Normal");
    register("r1t", 2 * 60, "Kaliningrad Time (Russia)");
    register("msk", 3 * 60, "Moscow Time (Russia)");
    register("bt", 3 * 60, "Baghdad Time");
    register("usz3", 4 * 60, "Volga Time (Russia)");
    register("usz", 5 * 60, "Yekaterinburg Time (Russia)");
    register("pkt", 5 * 60, "Pakistan Time");
    register("usz4", 5 * 60, "Ural Time (Russia)");
    register("iot", 5 * 60, "British Indian Ocean Territory (Chagos)");
    register("tft", 5 * 60, "TF Time (French Southern & Antarctic Lands), Kerguelen");
    register("tmt", 5 * 60, "Turkmenistan Time");
    register("kgt", 5 * 60, "Kyrgyzstan Time");
    register("tjt", 5 * 60, "Tajikistan Time");
    register("uzt", 5 * 60, "Uzbekistan Time");
    register("yekt", 5 * 60, "Yekaterinburg Time (Russia)");
    register("ist", (5 * 60) + 30, "Indian Standard Time");
    register("usz5", 6 * 60, "Novosibirsk Time (Russia)");
    register("bdt", 6 * 60, "Bangladesh Time");
    register("lkt", 6 * 60, "Lanka Time");
    register("novt", 6 * 60, "Novosibirsk Time");
    register("omst", 6 * 60, "Omsk Time");
    register("mawt", 6 * 60, "Mawson Time (Antarctica)");
    register("mmt", (6 * 60) + 30, "Myanmar Time");
    register("nsut", (6 * 60) + 30, "North Sumatra Time");
    register("usz6", 7 * 60, "Krasnoyarsk Time (Russia)");
    register("jt", 7 * 60, "Java Time");
    register("javt", 7 * 60, "Java Time");
    register("tha", 7 * 60, "Thailand Standard Time");
    register("ict", 7 * 60, "Indochina Time");
    register("krat", 7 * 60, "Krasnoyarsk Time");
    register("davt", 7 * 60, "Armenia Summer Time");
    register("usz7", 8 * 60, "Irkutsk Time (Russia)");
    register("cct", 8 * 60, "China Coast Time");
    register("awst", 8 * 60, "Australian Western Standard Time");
    register("bnt", 8 * 60, "Brunei Darussalam Time");
    // This +8 hour "sst" is the one left in the table and returned by getTimeZone("sst").
    register("sst", 8 * 60, "Singapore Standard Time");
    register("hkt", 8 * 60, "Hong Kong Time");
    register("myt", 8 * 60, "Malaysia Time");
    register("pht", 8 * 60, "Philippine Time");
    register("bort", 8 * 60, "Borneo Time (Indonesia)");
    register("ulat", 8 * 60, "Ulan Bator Time");
    register("usz8", 9 * 60, "Yakutsk Time (Russia)");
    register("jst", 9 * 60, "Japan Standard Time");
    register("kst", 9 * 60, "Korean Standard Time");
    register("pwt", 9 * 60, "Palau Time");
    register("jayt", 9 * 60, "Jayapura Time (Indonesia)");
    register("yakt", 9 * 60, "Yakutsk Time");
    register("acst", (9 * 60) + 30, "Australian Central Standard Time");
    register("sast", (9 * 60) + 30, "Australian South Standard Time");
    register("cast", (9 * 60) + 30, "Australian Central Standard Time");
    register("usz9", 10 * 60, "Vladivostok Time (Russia)");
    register("gst", 10 * 60, "Guam Standard Time");
    register("yapt", 10 * 60, "Yap Time (Micronesia)");
    register("mpt", 10 * 60, "North Mariana Islands Time");
    register("pgt", 10 * 60, "Papua New Guinea Time");
    register("trut", 10 * 60, "Truk Time");
    register("vlat", 10 * 60, "Vladivostok Time");
    register("ddut", 10 * 60, "Dumont-d`Urville Time (Antarctica)");
    register("lhst", (10 * 60) + 30, "Lord Howe Standard Time (Australia)");
    register("uz10", 11 * 60, "Magadan Time (Russia)");
    register("usz10", 11 * 60, "Magadan Time (Russia)");
    register("sbt", 11 * 60, "Solomon Islands Time");
    register("vut", 11 * 60, "Vanuata Time");
    register("nct", 11 * 60, "New Caledonia Time");
    register("pont", 11 * 60, "Ponape Time (Micronesia)");
    register("magt", 11 * 60, "Magadan Time");
    register("nft", (11 * 60) + 30, "Norfolk Time (Australia)");
    register("uz11", 12 * 60, "Kamchatka Time (Russia)");
    register("usz11", 12 * 60, "Kamchatka Time (Russia)");
    register("nzst", 12 * 60, "New Zealand Standard Time");
    register("nzt", 12 * 60, "New Zealand Standard Time");
    register("idle", 12 * 60, "International Date Line East");
    register("pett", 12 * 60, "Petropavlovsk-Kamchatski Time");
    register("wft", 12 * 60, "Wallis and Futuna Time");
    register("wakt", 12 * 60, "Wake Time");
    register("gilt", 12 * 60, "Gilbert Islands Time");
    register("nrt", 12 * 60, "Nauru Time");
    register("mht", 12 * 60, "Marshall Islands Time");
    register("kost", 12 * 60, "Kosrae Time");
    register("tvt", 12 * 60, "Tuvalu Time");
    register("fjt", 12 * 60, "Fiji Time");
    // Quarter-hour offset: 12 × 60 + 45 = 765 minutes, or +12:45, the largest non-whole-hour
    // offset here; "lint" at 14 hours is the largest overall.
    register("chast", (12 * 60) + 45, "Chatham Standard Time (New Zealand)");
    register("phot", (13 * 60), "Phoenix Islands Time (Kiribati)");
    register("tot", (13 * 60), "Tonga Time");
    register("lint", (14 * 60), "Line Islands Time (Kiribati)");
  }

  static {
    // init must run before customIds is filled, since customIds copies the table's keys; map and
    // customIds already exist here because static initializers run in textual order.
    init();
    // Cache an unmodifiable set of valid java TimeZones
    final String[] timezoneIds = EvaluationEnvironment.getTimeZoneIdProvider().getAvailableTimeZoneIDs();
    // Holds whatever ids the environment's provider reports, so which standard ids isValidId
    // accepts depends on that provider.
    builtInIds = ImmutableSet.ofCollection(Arrays.asList(timezoneIds));
    // Snapshot of the table's keys; since register is called only from init, the two sets stay in
    // step for the life of the class.
    customIds.addAll(map.keySet());
  }

  public static boolean isValidId(String zoneId) {
    // True when the id is in the custom table, matched without regard to case, or among the
    // provider's ids. getTimeZone does not consult this, so an unknown id still goes to
    // ImmutableTimeZone.getTimeZoneOrGMT.
    return customIds.contains(zoneId) || builtInIds.contains(zoneId);
  }
  
}
