package com.talsatra.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.talsatra.android.database.OfflineForm;
import com.talsatra.android.model.FeedEntryCategory;
import com.talsatra.android.react.modules.FilePickerModule;
import com.talsatra.android.service.SessionManager;
import com.talsatra.android.service.TypeService;
import com.talsatra.android.ui.ApplicationConstants;
import com.talsatra.android.utils.TimeZoneProvider;
import com.torneno.suiteapi.type.Datatype;
import com.torneno.suiteapi.type.TypedValue;
import com.torneno.type.TalsatraTypeLong;
import com.torneno.type.ExtendedDataTypeProvider;
import com.torneno.type.IsTypedValue;
import com.torneno.type.cdt.AbstractCdt;
import com.torneno.type.cdt.CdtModelFactory;
import com.torneno.type.json.JsonContextCreator;
import com.torneno.type.json.JsonConverter;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Utils {

  private static Typeface fontAwesome = null;

  private static SparseIntArray taskResourceIcons = null;

  /**
   * Counts 1 to 19 map to their own drawable. Zero, negative counts and counts of 20 or more get
   * the 20plus drawable. The table is built on first use and then reused.
   */
  public static int getTaskCountResourceId(int count) {
    if (taskResourceIcons == null) {
      taskResourceIcons = new SparseIntArray(19);
      taskResourceIcons.put(1, R.drawable.ic_task_count_1);
      taskResourceIcons.put(2, R.drawable.ic_task_count_2);
      taskResourceIcons.put(3, R.drawable.ic_task_count_3);
      taskResourceIcons.put(4, R.drawable.ic_task_count_4);
      taskResourceIcons.put(5, R.drawable.ic_task_count_5);
      taskResourceIcons.put(6, R.drawable.ic_task_count_6);
      taskResourceIcons.put(7, R.drawable.ic_task_count_7);
      taskResourceIcons.put(8, R.drawable.ic_task_count_8);
      taskResourceIcons.put(9, R.drawable.ic_task_count_9);
      taskResourceIcons.put(10, R.drawable.ic_task_count_10);
      taskResourceIcons.put(11, R.drawable.ic_task_count_11);
      taskResourceIcons.put(12, R.drawable.ic_task_count_12);
      taskResourceIcons.put(13, R.drawable.ic_task_count_13);
      taskResourceIcons.put(14, R.drawable.ic_task_count_14);
      taskResourceIcons.put(15, R.drawable.ic_task_count_15);
      taskResourceIcons.put(16, R.drawable.ic_task_count_16);
      taskResourceIcons.put(17, R.drawable.ic_task_count_17);
      taskResourceIcons.put(18, R.drawable.ic_task_count_18);
      taskResourceIcons.put(19, R.drawable.ic_task_count_19);
    }
    return taskResourceIcons.get(count, R.drawable.ic_task_count_20plus);
  }

  /**
   * Returns true if a string is null, an empty string "", or a string containing only whitespace.
   *
   * @param string the string to test for blankness
   * @return true if the string is blank
   */
  public static boolean isStringBlank(final CharSequence string) {
    //noinspection SimplifiableIfStatement
    if (string == null) {
      return true;
    }

    final int l = string.length();
    if (l == 0) {
      return true;
    }

    for (int i = 0; i < l; i++) {
      // Character.isWhitespace is false for a no-break space, so a string made only of those is
      // not blank.
      if (!Character.isWhitespace(string.charAt(i))) {
        return false;
      }
    }

    return true;
  }

  public static boolean isTypedValueOfType(Object object, Long talsatraType) {
    // talsatraType must not be null, because equals is called on it.
    return object instanceof TypedValue && talsatraType.equals(((TypedValue) object).getInstanceType());
  }

  public static String offlineUnsupportedErrorSummary(Context context, SessionManager sessionManager) {
    String versionNumber = String.format("%s.%s", sessionManager.getServerVersion().getMajor(),
        sessionManager.getServerVersion().getMinor());
    // Format arguments, in order: the fixed version literal, the full server version, and the
    // server's major.minor.
    return context.getString(R.string.error_summary, "25.4.1", sessionManager.getServerVersion(), versionNumber);
  }

  public static boolean isTypedValueNull(final TypedValue typedValue) {
    // An empty STRING value counts as null. A value of any other type, or a non-empty string, does
    // not.
    return typedValue == null || (isTypedValueOfType(typedValue, TalsatraTypeLong.STRING) && "".equals(typedValue.getValue()));
  }

  /**
   * Converts a JSON string representing a suiteapi TypedValue back to a Java instance of its CDT model.
   *
   * @param jsonValue - String of JSON representing a suiteapi TypedValue
   * @param typeService - TypeService instance connected to the Talsatra server associated with the above
   *                    JSON value.
   * @return cdt instance created from the above JSON value.
   */
  public static AbstractCdt createCdt(final String jsonValue, final TypeService typeService) throws RuntimeException {
    // The parsed TypedValue is wrapped so the factory can resolve its datatype through
    // typeService. A result that is not an AbstractCdt is rejected.
    final IsTypedValue typed = getIsTypedValue(
        JsonConverter.fromJson(jsonValue, JsonContextCreator.create(typeService)), typeService);

    Object cdt = CdtModelFactory.create(typed, typeService);
    if (cdt instanceof AbstractCdt) {
      return (AbstractCdt) cdt;
    }
    throw new IllegalArgumentException("JSON model is not an Abstract CDT");
  }

  /**
   * Get the maximum length of a word in a given text string.
   *
   * @param text - If null, method returns zero.
   * @return Maximum word length found in text (zero if text is null)
   */
  public static int getMaximumWordLength(final String text) {
    int maxWordLength = 0;
    if (text != null) {
      // Only single spaces separate words, so tabs and newlines stay inside a word. Runs of spaces
      // produce empty words that never raise the maximum; "ab  cde" gives 3.
      String[] words = text.split(" ");
      for (String word : words) {
        if (word.length() > maxWordLength) {
          maxWordLength = word.length();
        }
      }
    }
    return maxWordLength;
  }

  public static String getAccessibilityStringWithPauses(final String... values) {
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < values.length; i++) {
      // There is no trailing separator, so ("A", "B") gives "A. B" and no values gives "".
      stringBuilder = stringBuilder.append(values[i]);
      if (i < values.length - 1) {
        // A period between segments makes screen readers pause.
        stringBuilder.append(". ");
      }
    }
    return stringBuilder.toString();
  }

  public static String buildFontAwesomeHexIcon(final String icon) {
    if (isStringBlank(icon)) {
      return "";
    }

    try {
      int codePoint = Integer.valueOf(icon, 16);
      // The hex text becomes a single char, so "f007" yields U+F007. Unparsable text is logged and
      // returned unchanged.
      return Character.toString((char) codePoint);
    } catch (NumberFormatException e) {
      final String errorMessage = "Invalid icon: %s";
      Timber.e(e, errorMessage, icon);
      return icon;
    }
  }

  public static String highchartsEncode(String sourceString) {
    return highchartsEncode(sourceString, false);
  }

  public static String highchartsEncodePreJson(String sourceString) {
    return highchartsEncode(sourceString, true);
  }

  /**
   * Angle brackets always become HTML entities. In pre-JSON mode a quote or backslash passes
   * through unchanged; otherwise each gets a backslash, so a'b becomes a\'b. sourceString must not
   * be null.
   */
  private static String highchartsEncode(String sourceString, boolean preJson) {
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < sourceString.length(); i++) {
      char c = sourceString.charAt(i);
      switch (c) {
        case '\'':
          if (preJson) {
            stringBuilder.append("'");
          } else {
            stringBuilder.append("\\'");
          }
          break;
        case '>':
          stringBuilder.append("&gt;");
          break;
        case '<':
          stringBuilder.append("&lt;");
          break;
        case '\\':
          if (preJson) {
            stringBuilder.append("\\");
          } else {
            stringBuilder.append("\\\\");
          }
          break;
        default:
          stringBuilder.append(c);
      }
    }
    return stringBuilder.toString();
  }

  public static int getViewYPositionOnScreen(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return location[1];
  }

  public static IsTypedValue getIsTypedValue(final TypedValue tv, final ExtendedDataTypeProvider ts) {
    return new IsTypedValue() {
      @Override
      public Datatype datatype() {
        // The datatype is looked up on every call, not when the wrapper is created.
        return ts.getType(tv.getInstanceType());
      }

      @Override
      public Object toTypedValue_Value() {
        return tv.getValue();
      }
    };
  }

  /**
   * Parses an HTTP header in format 'Content-Disposition: attachment; filename="filename.ext"'
   * and returns name and extension.
   *
   * @param contentDisposition string as in HTTP header
   * @return filename object with name and extension
   * @throws IllegalArgumentException if string cannot be parsed
   */
  public static Filename parseContentDisposition(final String contentDisposition) {
    final String filenameKey = "filename=\"";
    final int filenameKeyStart = contentDisposition.indexOf(filenameKey);
    if (filenameKeyStart == -1) {
      throw new IllegalArgumentException();
    }
    final int valueStart = filenameKeyStart + filenameKey.length();
    final int valueEnd = contentDisposition.indexOf("\"", valueStart);
    if (valueEnd == -1) {
      throw new IllegalArgumentException();
    }

    // Only the quoted filename="..." form is recognised. For "report.final.pdf" the name is
    // "report.final" and the extension is "pdf". ".bashrc" keeps its full name with a null
    // extension, and "file." gives the name "file" with an empty extension.
    final String fullFilename = contentDisposition.substring(valueStart, valueEnd);
    final int extensionStart = fullFilename.lastIndexOf('.');
    final String actualFilename;
    final String extension;
    if (extensionStart < 1) {
      // -1 if last index is not found, 0 if filename starts with '.' and has no other extension dots
      actualFilename = fullFilename;
      extension = null;
    } else {
      // split filename and extension
      actualFilename = fullFilename.substring(0, extensionStart);
      extension = fullFilename.substring(extensionStart + 1);
    }
    return new Filename(actualFilename, extension);
  }

  public static URI androidUriToJavaUri(final Uri uri) {
    URI javaUri = null;
    try {
      javaUri = new URI(uri.toString());
    } catch (URISyntaxException e) {
      // javaUri will be null, too bad.
    }
    return javaUri;
  }

  /**
   * Prepares a URI for launching with a browser. Ensures scheme is present because browsers will
   * not automatically infer the http scheme.
   */
  public static Uri prepareUriForBrowser(final Uri uri) {
    Preconditions.checkNotNull(uri, "URI cannot be null.");
    if (isStringBlank(uri.getScheme())) {
      return Uri.parse("http://" + uri.toString());
    }
    return uri;
  }

  public static String formatDataSyncTimestamp(final long timestamp, final Context context) {
    final Date date = new Date(timestamp);
    final Calendar now = Calendar.getInstance();
    final Calendar cal = Calendar.getInstance();
    cal.setTime(date);

    String dayPrefixLabel = getDayPrefix(context, cal, now);

    if (dayPrefixLabel != null) {
      SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
      format.setTimeZone(TimeZoneProvider.getDeviceTimeZone());
      return dayPrefixLabel + " " + format.format(date);
    } else {
      SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy h:mm a", Locale.getDefault());
      format.setTimeZone(TimeZoneProvider.getDeviceTimeZone());
      return format.format(date);
    }
  }

  private static String getDayPrefix(Context context, Calendar cal, Calendar now) {
    String dayPrefixLabel = null;
    if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
      // Only timestamps from the current calendar year can get a prefix. A difference of 0 means
      // today and -1 means yesterday; every other value returns null, and the caller then shows
      // the full date.
      int daysBetween = cal.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
      if (daysBetween == 0) {
        dayPrefixLabel = context.getString(R.string.sync_successful_timestamp_today);
      } else if (daysBetween == -1) {
        dayPrefixLabel = context.getString(R.string.sync_successful_timestamp_yesterday);
      }
    }
    return dayPrefixLabel;
  }

  public static boolean isATask(final OfflineForm offlineForm) {
    if (offlineForm == null) {
      return false;
    }
    OfflineForm.PersistedOfflineFormType type = offlineForm.getOfflineFormType();
    // A persisted type takes precedence. Only forms without one fall back to the uuid prefix, and
    // that fallback needs a non-null uuid.
    if (type != null) {
      return type == OfflineForm.PersistedOfflineFormType.TASK;
    }
    return offlineForm.getFormUuid().startsWith(FeedEntryCategory.TASK.getIdPrefix());
  }

  /**
   * Whether login in the in-app browser has succeeded
   */
  public static boolean isAuthSuccess(int requestCode, int resultCode) {
    // The caller must have started the browser with toRequestId of the same id, or the masked
    // values will never match.
    return requestCode == toRequestId(R.id.in_app_browser_auth_add_account) && resultCode == Activity.RESULT_OK;
  }

  /**
   * Accepts a class and an annotation to search for, and finds all fields in the class that are
   * marked with the annotation passed in. If a superclass exists, it is searched as well.
   *
   * @param clazz The class to search for all fields marked with a given annotation.
   * @param annotation The annotation type to search for.
   * @return An ArrayList<Field>.
   */
  public static ArrayList<Field> getAllFieldsWithAnnotation(
      Class clazz, Class annotation) {
    ArrayList<Field> annotatedFields = Lists.newArrayList();
    // getDeclaredFields includes private fields. The class's own fields come first, followed by
    // each superclass up to Object.
    for (Field field : clazz.getDeclaredFields()) {
      Annotation fieldAnnotation = field.getAnnotation(annotation);
      if (fieldAnnotation != null) {
        annotatedFields.add(field);
      }
    }

    if (clazz.getSuperclass() != null) {
      annotatedFields.addAll(getAllFieldsWithAnnotation(clazz.getSuperclass(), annotation));
    }
    return annotatedFields;
  }

  public static Typeface getFontAwesome(Context context) {
    if (fontAwesome == null) {
      // Loaded once with the first context passed in and then shared for the whole process.
      fontAwesome = ResourcesCompat.getFont(context, R.font.fontawesome);
    }
    return fontAwesome;
  }

  public static String colorToHexString(int colorInt) {
    // The alpha byte is dropped, so 0xFF336699 becomes "#336699".
    return String.format("#%06X", (0xFFFFFF & colorInt));
  }

  /**
   * Converts pixel dimension to density independent pixel.
   * @param dpi display density metric
   * @param pixel pixel
   * @return float
   */
  public static float pxToDp(DisplayMetrics dpi, int pixel) {
    // At density 2.0, 30 px is 15 dp.
    return pixel / dpi.density;
  }

  public static boolean isVersionAccepted(String version, String minimumVersion) {
    if(version == null) {
      return false;
    }
    String[] versionValues = version.split("\\.");
    String[] minimumVersionValues = minimumVersion.split("\\.");
    // Parts are compared numerically from left to right, and the first unequal part decides. For
    // example, "19.1" against "18.4" is accepted because 19 > 18, and "19.10" against "19.9" is
    // accepted because 10 > 9. Every part must parse as an int, and minimumVersion needs at least
    // as many parts as version. If all parts are equal, the version is accepted.
    for(int i = 0; i < versionValues.length; i++) {
      int versionValue = Integer.parseInt(versionValues[i]);
      int minimumVersionValue = Integer.parseInt(minimumVersionValues[i]);
      if(versionValue > minimumVersionValue) {
        return true;
      }
      if(versionValue < minimumVersionValue) {
        return false;
      }
    }
    return true;
  }

  public static Long daysSince(final Timestamp timestamp) {
    if (timestamp == null) {
      return 0L;
    }
    // The day count is truncated, so 36 hours gives 1. A future timestamp gives 0 or a negative
    // count.
    long timeSince = System.currentTimeMillis() - timestamp.getTime();
    return TimeUnit.MILLISECONDS.toDays(timeSince);
  }

  /**
   * Takes the current version e.g 19.1 and returns a list of the previous two preview hosts. e.g.
   * 1st entry will be 184mobile.staging.example and 2nd entry will be 183mobile.staging.example
   */
  public static List<String> getLast2MobilePreviewServers(String currentVersion) {
    String[] version = currentVersion.split("\\.");
    int major = Integer.parseInt(version[0]);
    int minor = Integer.parseInt(version[1]);

    // Four minor releases per major are assumed. For "19.1", i=1 gives minor 0, which wraps to
    // 18.4 and produces "184"; i=2 gives minor -1, which wraps to 18.3 and produces "183". For
    // "20.3" the results are "202" and "201".
    return Stream.of(1,2).map(i -> {
      int prevMajor = major;
      int prevMinor = minor - i;
      if (prevMinor < 1) {
        prevMinor += 4;
        prevMajor--;
      }
      return prevMajor + "" + prevMinor + "mobile.staging.example";
    }).collect(Collectors.toList());
  }

  /**
   * Masked the same way as other request codes, so it can be compared directly with the code
   * returned in a result.
   */
  public static final int REQUEST_FILTERS = toRequestId(R.id.user_filters_request);

  public static String getHashForJson(String json) {
    byte[] hash;
    try {
      // Produces the MD5 of the UTF-8 bytes as 32 lowercase hex characters. Only byte-identical
      // JSON gives the same hash, so key order and spacing matter.
      hash = MessageDigest.getInstance("MD5").digest(json.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    return String.valueOf(Hex.encodeHex(hash));
  }

  /**
   * If inputValue is valid, return long value. Otherwise, return null.
   */
  public static Long convertTimestampToLong(final String inputValue) {
    if (inputValue == null) {
      return null;
    }
    try {
      // Only whole decimal numbers convert. Text such as "12.5" is logged and yields null.
      return Long.valueOf(inputValue);
    } catch (NumberFormatException numberFormatException) {
      Timber.e(numberFormatException, "Error when converting String to Long");
      return null;
    }
  }

  public static Integer getTaskIdFromForm(final OfflineForm offlineForm) {
    if (offlineForm == null){
      return null;
    }
    try {
      JSONObject uiConfig;
      if (offlineForm.getOriginalUiConfigJson() != null) {
        uiConfig = new JSONObject(offlineForm.getOriginalUiConfigJson());
        // Returns null if there is no config, the JSON does not parse, or taskId is absent,
        // because getInt then throws JSONException.
        return uiConfig.getInt("taskId");
      }
    } catch (JSONException | IOException ignore) {
      Timber.e("Failed to parse ui config for offline form: %s.", offlineForm.getFormUuid());
    }
    return null;
  }

  /**
   * Check if we are returning from the app get terminated, after a file picking call is started.
   *
   * @return true for the result after app termination. false otherwise.
   */
  public static boolean isFilePickingResultAfterAppTermination(final int requestCode, final TalsatraApplication application) {
    // A request code other than this one never counts as a file-picking result.
    if (requestCode != ApplicationConstants.ReactNative.FILE_PICKER_REQUEST_CODE) {
      return false;
    }

    final FilePickerModule filePickerModule = application.getFilePickerModule();
    // If the module is missing or reports no picking in progress, the picking state was lost, so
    // the result is treated as arriving after termination.
    return !(filePickerModule != null && filePickerModule.isFilePickingInProgress());
  }

  public static int toRequestId(int requestCode) {
    // Keeps only the low 16 bits, so a resource id becomes a request code in the range 0 to 65535.
    // For example, 0x7F0A0123 becomes 0x0123, which is 291.
    return requestCode & 0x0000ffff;
  }

  public static class Filename {
    private final String name;
    private final String extension;

    public Filename(final String name, final String extension) {
      this.name = name;
      this.extension = extension;
    }

    public String getName() {
      return name;
    }

    public String getExtension() {
      return extension;
    }
  }
}
