/*
 * Stand-in for the app's own server (not available here): a small HTTP server on loopback that
 * serves the calls the app's offline forms, tasks, sites and file services make, keeps what it is
 * sent (submissions, accepted tasks, uploaded files) and answers from what it holds. The app's
 * account points at it through the account's server address, e.g. getBaseUrl() + "/suite".
 * Start it in a test with TalsatraStubServer.start(), or on its own with
 * `java com.talsatra.stub.server.TalsatraStubServer [port]`.
 */
package com.talsatra.stub.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Paths, under the context path "/suite":
 * <ul>
 *   <li>GET  /rest/a/bootstrap/latest/session: the session bootstrap (links to the lists below, the server's version and settings),
 *       with the session's multipart CSRF token cookie</li>
 *   <li>GET  /api/actions: the actions, each with its form link and whether it is offline enabled</li>
 *   <li>GET  /api/feed/tempo/default: the task feed (tasks not yet submitted)</li>
 *   <li>GET  /forms/{id}: a form, with the offline headers (form hash, time to live)</li>
 *   <li>POST /forms/{id}: a submission of the form; refused with 400 and the form's error message
 *       while the form is set to refuse</li>
 *   <li>POST /tasks/{id}/accept: accepts a task ({"result":"success"}); 409 when it was already submitted</li>
 *   <li>GET  /rest/a/sites/latest/all (a list of Site values, the types embedded ("#s")),
 *       /rest/a/bootstrap/latest/site/{stub} (the site with its
 *       navigation), /rest/a/applications/latest/sites/{stub}/nav: the sites</li>
 *   <li>POST /upload: stores the request body as a file (413 past the bootstrap's maxFileSize); GET /doc/{id}: gives it back</li>
 *   <li>POST /api/notifications/registration: registers a device for push notifications, a JSON
 *       object with its Firebase token, public key (Base64) and Firebase project id</li>
 *   <li>GET  /rest/a/task/latest/{id}/attributes: what the app is told of a task before opening it;
 *       PUT (or POST with X-HTTP-Method-Override: PUT) /rest/a/task/latest/{id}/status with the body
 *       "accepted" or "assigned": the task's form, the task accepted first for "accepted" (409 when
 *       it was already submitted)</li>
 *   <li>GET  /rest/a/sail/latest/offline/{types,rules,i18n,calendars,uritemplates}/{bundle version}:
 *       the data the offline evaluator runs on (the types of system-types.json beside this class and
 *       those set, the rules as a zip of the rule files held, the URI template of the link resolution
 *       below as the navigation intent template)</li>
 *   <li>GET  /links/action/{id}, /links/task/{id}, /links/tab/{tasks,records,actions,news}: what a
 *       link to an action, a task or a tab stands for, as a typed value with the definitions of its
 *       types embedded ("#s") (a TempoActionLink with its opaqueActionId, a ProcessTaskLink with its
 *       opaqueTaskId, a TempoTasksTabLink ...); 404 for an action or task not held. The attributes
 *       of a quick task are served at its opaque quick task id as well</li>
 *   <li>POST /auth/token: exchanges a sign-in token ({"token", "codeVerifier"}) for who signed in
 *       and the sites they may open; 401 for a token not issued by signIn, used before, or whose
 *       PKCE challenge the verifier does not answer</li>
 * </ul>
 */
public final class TalsatraStubServer {

  public static final String CONTEXT = "/suite";
  public static final String OFFLINE_FORM_TYPE = "application/vnd.talsatra.offline-form+json";
  public static final String FEED_TYPE = "application/vnd.talsatra.feed+json";
  private static final String JSON_TYPE = "application/json";
  private static final String TYPES_NAMESPACE = "http://www.talsatra.com/ae/types/2009";
  public static final String SERVER_VERSION = "25.4";
  public static final String OFFLINE_BUNDLE_VERSION = "1";
  /** The largest upload taken, in bytes. */
  public static final int MAX_FILE_SIZE = 10 * 1024 * 1024;

  private final ObjectMapper mapper = new ObjectMapper();
  private final HttpServer server;
  private final AtomicLong ids = new AtomicLong(1);

  private final Map<String, Form> forms = Collections.synchronizedMap(new LinkedHashMap<>());
  private final Map<String, Task> tasks = Collections.synchronizedMap(new LinkedHashMap<>());
  private final Map<String, Map<String, Object>> sites = Collections.synchronizedMap(new LinkedHashMap<>());
  private final Map<Long, StoredFile> files = new ConcurrentHashMap<>();
  /** The session's token that uploads carry (the multipart CSRF token cookie). */
  private final String multipartCsrfToken = java.util.UUID.randomUUID().toString();
  private final List<Submission> submissions = new CopyOnWriteArrayList<>();
  private final List<String> requestLog = new CopyOnWriteArrayList<>();
  private final Map<String, Map<String, Object>> notificationRegistrations = new ConcurrentHashMap<>();
  private final Map<String, String> systemRules = Collections.synchronizedMap(new LinkedHashMap<>());
  private volatile String systemTypes = "[]";
  private final Map<String, SignIn> signIns = new ConcurrentHashMap<>();
  private final Map<String, String> quickTasks = new ConcurrentHashMap<>();

  /** A sign-in the sign-in page finished, waiting for the app to exchange its token. */
  private static final class SignIn {
    final String identity;
    final String siteUrlStub;
    final String codeChallenge;

    SignIn(String identity, String siteUrlStub, String codeChallenge) {
      this.identity = identity;
      this.siteUrlStub = siteUrlStub;
      this.codeChallenge = codeChallenge;
    }
  }

  /** A form the server serves; submissions are refused while refusal is set. */
  public static final class Form {
    public final String id;
    public final String title;
    public final String body;
    public final boolean offlineEnabled;
    public final long timeToLiveMillis;
    volatile String refusal;

    Form(String id, String title, String body, boolean offlineEnabled, long timeToLiveMillis) {
      this.id = id;
      this.title = title;
      this.body = body;
      this.offlineEnabled = offlineEnabled;
      this.timeToLiveMillis = timeToLiveMillis;
    }
  }

  /** A task assigned to the user, with the form it is done with. */
  public static final class Task {
    public final String id;
    public final String formId;
    volatile boolean accepted;
    volatile boolean submitted;

    Task(String id, String formId) {
      this.id = id;
      this.formId = formId;
    }

    public boolean isAccepted() {
      return accepted;
    }

    public boolean isSubmitted() {
      return submitted;
    }
  }

  /** What the server was sent for a form. */
  public static final class Submission {
    public final String formId;
    public final String submissionUuid;
    public final String body;

    Submission(String formId, String submissionUuid, String body) {
      this.formId = formId;
      this.submissionUuid = submissionUuid;
      this.body = body;
    }
  }

  /** An uploaded file. */
  public static final class StoredFile {
    public final long id;
    public final String name;
    public final String contentType;
    public final byte[] content;

    StoredFile(long id, String name, String contentType, byte[] content) {
      this.id = id;
      this.name = name;
      this.contentType = contentType;
      this.content = content;
    }
  }

  private TalsatraStubServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(CONTEXT + "/", this::handle);
  }

  /** Starts a server on a free loopback port. */
  public static TalsatraStubServer start() throws IOException {
    return start(0);
  }

  public static TalsatraStubServer start(int port) throws IOException {
    TalsatraStubServer stub = new TalsatraStubServer(port);
    stub.server.start();
    return stub;
  }

  public static void main(String[] args) throws IOException {
    TalsatraStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("Talsatra stand-in server at " + stub.getBaseUrl());
  }

  public void stop() {
    server.stop(0);
  }

  /** The server's address with its context path, e.g. http://127.0.0.1:41234/suite */
  public String getBaseUrl() {
    return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort()
        + CONTEXT;
  }

  // ---- what the server holds

  public Form putForm(String id, String title, String body, boolean offlineEnabled, long timeToLiveMillis) {
    Form form = new Form(id, title, body, offlineEnabled, timeToLiveMillis);
    forms.put(id, form);
    return form;
  }

  /** While set, submissions of the form are refused with this message; null accepts them again. */
  public void refuseSubmissions(String formId, String message) {
    forms.get(formId).refusal = message;
  }

  public Task putTask(String id, String formId) {
    Task task = new Task(id, formId);
    tasks.put(id, task);
    return task;
  }

  /** A quick task: the task that a related action quick task link with this opaque id starts. */
  public void putQuickTask(String opaqueQuickTaskId, String taskId) {
    quickTasks.put(opaqueQuickTaskId, taskId);
  }

  public Task getTask(String id) {
    return tasks.get(id);
  }

  public void putSite(String urlStub, String name) {
    Map<String, Object> site = new LinkedHashMap<>();
    site.put("urlStub", urlStub);
    site.put("name", name);
    sites.put(urlStub, site);
  }

  /**
   * Types (a JSON list) of a test's own, sent to the offline evaluator after the system types that
   * every form needs (system-types.json beside this class).
   */
  public void setSystemTypes(String systemTypesJson) {
    systemTypes = systemTypesJson;
  }

  /** A system rule file (XML) the offline evaluator is sent. */
  public void putSystemRule(String fileName, String ruleXml) {
    systemRules.put(fileName, ruleXml);
  }

  /** The devices registered for push notifications, by Firebase token. */
  public Map<String, Map<String, Object>> getNotificationRegistrations() {
    return new LinkedHashMap<>(notificationRegistrations);
  }

  public List<Submission> getSubmissions() {
    return new ArrayList<>(submissions);
  }

  public StoredFile getFile(long id) {
    return files.get(id);
  }

  public long putFile(String name, String contentType, byte[] content) {
    long id = ids.getAndIncrement();
    files.put(id, new StoredFile(id, name, contentType, content));
    return id;
  }

  /**
   * Signs the user in as the sign-in page does for the app's PKCE challenge (the Base64url SHA-256
   * of the app's code verifier): the token the page hands back to the app, good for one exchange.
   */
  public String signIn(String identity, String siteUrlStub, String codeChallenge) {
    String token = java.util.UUID.randomUUID().toString();
    signIns.put(token, new SignIn(identity, siteUrlStub, codeChallenge));
    return token;
  }

  /** "METHOD path" of every request, in order. */
  public List<String> getRequestLog() {
    return new ArrayList<>(requestLog);
  }

  // ---- the calls

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String method = exchange.getRequestMethod();
      String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
      requestLog.add(method + " " + path);
      String[] parts = path.replaceAll("^/+|/+$", "").split("/");
      byte[] requestBody = readAll(exchange.getRequestBody());

      if ("GET".equals(method) && path.equals("/rest/a/bootstrap/latest/session")) {
        exchange.getResponseHeaders().add("Set-Cookie", "__talsatraMultipartCsrfToken=" + multipartCsrfToken + "; Path=" + CONTEXT);
        sendJson(exchange, 200, JSON_TYPE, bootstrap());
      } else if ("GET".equals(method) && path.equals("/api/actions")) {
        sendJson(exchange, 200, FEED_TYPE, actions());
      } else if ("GET".equals(method) && path.equals("/api/feed/tempo/default")) {
        sendJson(exchange, 200, FEED_TYPE, taskFeed());
      } else if (parts.length == 2 && parts[0].equals("forms")) {
        Form form = forms.get(parts[1]);
        if (form == null) {
          sendJson(exchange, 404, JSON_TYPE, error("No form " + parts[1]));
        } else if ("GET".equals(method)) {
          sendForm(exchange, form);
        } else if ("POST".equals(method)) {
          submit(exchange, form, new String(requestBody, StandardCharsets.UTF_8));
        } else {
          sendJson(exchange, 405, JSON_TYPE, error(method + " not allowed"));
        }
      } else if ("GET".equals(method) && parts.length == 6 && path.startsWith("/rest/a/task/latest/")
          && parts[5].equals("attributes")) {
        taskAttributes(exchange, tasks.get(quickTasks.getOrDefault(parts[4], parts[4])));
      } else if (("PUT".equals(method) || "POST".equals(method)) && parts.length == 6
          && path.startsWith("/rest/a/task/latest/") && parts[5].equals("status")) {
        taskStatus(exchange, tasks.get(parts[4]), new String(requestBody, StandardCharsets.UTF_8).trim());
      } else if ("GET".equals(method) && parts.length == 7 && path.startsWith("/rest/a/sail/latest/offline/")) {
        offlineData(exchange, parts[5], parts[6]);
      } else if ("POST".equals(method) && parts.length == 3 && parts[0].equals("tasks") && parts[2].equals("accept")) {
        accept(exchange, tasks.get(parts[1]));
      } else if ("GET".equals(method) && path.equals("/rest/a/sites/latest/all")) {
        sitesList(exchange);
      } else if ("GET".equals(method) && parts.length == 6 && path.startsWith("/rest/a/bootstrap/latest/site/")) {
        Map<String, Object> site = sites.get(parts[5]);
        sendJson(exchange, site == null ? 404 : 200, JSON_TYPE, site == null ? error("No site " + parts[5]) : siteData(site));
      } else if ("GET".equals(method) && parts.length == 7 && path.startsWith("/rest/a/applications/latest/sites/")
          && parts[6].equals("nav")) {
        sendJson(exchange, sites.containsKey(parts[5]) ? 200 : 404, JSON_TYPE, navigation(parts[5]));
      } else if ("GET".equals(method) && parts.length == 3 && parts[0].equals("links")) {
        link(exchange, parts[1], parts[2]);
      } else if ("POST".equals(method) && path.equals("/auth/token")) {
        exchangeToken(exchange, requestBody);
      } else if ("POST".equals(method) && path.equals("/upload")) {
        upload(exchange, requestBody);
      } else if ("POST".equals(method) && path.equals("/api/notifications/registration")) {
        registerForNotifications(exchange, requestBody);
      } else if ("GET".equals(method) && parts.length == 2 && parts[0].equals("doc")) {
        download(exchange, files.get(Long.parseLong(parts[1])));
      } else {
        sendJson(exchange, 404, JSON_TYPE, error("Unknown call " + method + " " + path));
      }
    } catch (RuntimeException e) {
      sendJson(exchange, 500, JSON_TYPE, error(String.valueOf(e.getMessage())));
    } finally {
      exchange.close();
    }
  }

  private Map<String, Object> bootstrap() {
    Map<String, Object> bootstrap = new LinkedHashMap<>();
    bootstrap.put("actionsUrl", getBaseUrl() + "/api/actions");
    bootstrap.put("tasksUrl", getBaseUrl() + "/api/feed/tempo/default");
    bootstrap.put("sitesUrl", getBaseUrl() + "/rest/a/sites/latest/all");
    bootstrap.put("uploadUrl", getBaseUrl() + "/upload");
    bootstrap.put("reportsUrl", getBaseUrl() + "/rest/a/uicontainer/latest/reports");
    bootstrap.put("offlineEnabled", true);
    bootstrap.put("sailSupported", true);
    bootstrap.put("dynamicOfflineSupported", true);
    bootstrap.put("attachmentsSupported", true);
    bootstrap.put("clientVersionCompatibleForOffline", true);
    bootstrap.put("serverVersion", SERVER_VERSION);
    bootstrap.put("offlineBundleVersion", OFFLINE_BUNDLE_VERSION);
    bootstrap.put("maxFileSize", MAX_FILE_SIZE);
    return bootstrap;
  }

  private Map<String, Object> actions() {
    List<Map<String, Object>> actions = new ArrayList<>();
    synchronized (forms) {
      for (Form form : forms.values()) {
        boolean isTaskForm = tasks.values().stream().anyMatch(t -> t.formId.equals(form.id));
        if (isTaskForm) {
          continue;
        }
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("id", form.id);
        action.put("title", form.title);
        action.put("formHref", formUrl(form.id));
        action.put("offlineEnabled", form.offlineEnabled);
        actions.add(action);
      }
    }
    return Collections.singletonMap("actions", actions);
  }

  private Map<String, Object> taskFeed() {
    List<Map<String, Object>> entries = new ArrayList<>();
    synchronized (tasks) {
      for (Task task : tasks.values()) {
        if (task.submitted) {
          continue;
        }
        Form form = forms.get(task.formId);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", task.id);
        entry.put("title", form == null ? task.id : form.title);
        entry.put("taskFormUrl", formUrl(task.formId));
        entry.put("taskAcceptUrl", task.accepted ? null : getBaseUrl() + "/tasks/" + task.id + "/accept");
        entry.put("offlineEnabled", form != null && form.offlineEnabled);
        entry.put("autoDownloadable", form != null && form.offlineEnabled);
        entries.add(entry);
      }
    }
    return Collections.singletonMap("entries", entries);
  }

  /** A site's data: the site, with its navigation (one tab, the site's home page). */
  private Map<String, Object> siteData(Map<String, Object> site) {
    Map<String, Object> tab = new LinkedHashMap<>();
    tab.put("label", site.get("name"));
    tab.put("pageUrlStub", "home");
    Map<String, Object> siteData = new LinkedHashMap<>(site);
    siteData.put("navigation", Collections.singletonMap("tabs", Collections.singletonList(tab)));
    return siteData;
  }

  private Map<String, Object> navigation(String urlStub) {
    Map<String, Object> navigation = new LinkedHashMap<>();
    navigation.put("site", sites.get(urlStub));
    navigation.put("pages", new ArrayList<>());
    return navigation;
  }

  private void sendForm(HttpExchange exchange, Form form) throws IOException {
    exchange.getResponseHeaders().add("X-Talsatra-Offline", String.valueOf(form.offlineEnabled));
    exchange.getResponseHeaders().add("X-Talsatra-Offline-Cached-Form-Hash", sha256(form.body));
    exchange.getResponseHeaders().add("X-Talsatra-Offline-Time-To-Live", String.valueOf(form.timeToLiveMillis));
    send(exchange, 200, form.offlineEnabled ? OFFLINE_FORM_TYPE : JSON_TYPE,
        form.body.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * A refused submission is not kept. A submission uuid already received is answered again
   * without being kept twice, so a retried submission counts once.
   */
  private void submit(HttpExchange exchange, Form form, String body) throws IOException {
    String refusal = form.refusal;
    if (refusal != null) {
      sendJson(exchange, 400, JSON_TYPE, error(refusal));
      return;
    }
    String uuid = exchange.getRequestHeaders().getFirst("X-Talsatra-Offline-Form-Submission-Uuid");
    boolean repeated = uuid != null && submissions.stream().anyMatch(s -> uuid.equals(s.submissionUuid));
    if (!repeated) {
      submissions.add(new Submission(form.id, uuid, body));
      synchronized (tasks) {
        for (Task task : tasks.values()) {
          if (task.formId.equals(form.id)) {
            task.submitted = true;
          }
        }
      }
    }
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("status", "submitted");
    answer.put("formId", form.id);
    answer.put("submissionUuid", uuid);
    sendJson(exchange, 200, JSON_TYPE, answer);
  }

  /** The link types a link answer names, their type ids counted from the first; LinkAttributes holds their attributes. */
  private static final List<String> LINK_TYPES = java.util.Arrays.asList("LinkAttributes", "TempoActionLink",
      "ProcessTaskLink", "TempoTasksTabLink", "TempoRecordsTabLink", "TempoActionsTabLink", "TempoNewsTabLink");
  private static final long FIRST_LINK_TYPE_ID = 60000;
  /** The app's ids of the system types the link fields have. */
  private static final long STRING_TYPE = 3, BOOLEAN_TYPE = 25, DICTIONARY_TYPE = 50, RECORD_TYPE = 95;

  /**
   * The typed value of a link to a held action (a form that no task is done with), task or tab
   * (tasks, records, actions, news). The answer brings along the definitions of the types it uses
   * (its embedded schema, "#s"), which the app adds to the session's types. An action link's
   * opaqueActionId is one of its foreign attributes (@anyAttribute), which JSON writes beside its fields.
   */
  private void link(HttpExchange exchange, String kind, String id) throws IOException {
    Form form = forms.get(id);
    Task task = tasks.get(id);
    boolean isTaskForm = form != null && tasks.values().stream().anyMatch(t -> t.formId.equals(form.id));
    String tabType = "Tempo" + Character.toUpperCase(id.charAt(0)) + id.substring(1) + "TabLink";
    Map<String, Object> link = new LinkedHashMap<>();
    String type;
    if (kind.equals("action") && form != null && !isTaskForm) {
      type = "TempoActionLink";
      link.put("label", form.title);
      link.put("opaqueActionId", form.id);
    } else if (kind.equals("task") && task != null) {
      type = "ProcessTaskLink";
      link.put("opaqueTaskId", task.id);
    } else if (kind.equals("tab") && LINK_TYPES.contains(tabType)) {
      type = tabType;
    } else {
      sendJson(exchange, 404, JSON_TYPE, error("No " + kind + " " + id));
      return;
    }
    link.put("#t", "{" + TYPES_NAMESPACE + "}" + type);
    link.put("#s", Map.of("#t", "DataType?list", "#v", java.util.Arrays.asList(
        recordType(FIRST_LINK_TYPE_ID, LINK_TYPES.get(0), "@nil", BOOLEAN_TYPE, "@anyAttribute", DICTIONARY_TYPE),
        recordType(FIRST_LINK_TYPE_ID + LINK_TYPES.indexOf(type), type, "@attributes", FIRST_LINK_TYPE_ID, type.equals("ProcessTaskLink") ? "opaqueTaskId" : "label", STRING_TYPE))));
    sendJson(exchange, 200, JSON_TYPE, link);
  }

  /** The definition of a type of the types namespace, with its id and base type. */
  private static Map<String, Object> typeDefinition(long id, String name, long base) {
    Map<String, Object> type = new LinkedHashMap<>();
    type.put("id", id);
    type.put("uuid", "{" + TYPES_NAMESPACE + "}" + name);
    type.put("name", name);
    type.put("namespace", TYPES_NAMESPACE);
    type.put("base", base);
    type.put("foundation", base);
    return type;
  }

  /** The definition of a record type with the given fields (name, type id, ...), none of them nillable. */
  private static Map<String, Object> recordType(long id, String name, Object... fields) {
    Map<String, Object> type = typeDefinition(id, name, RECORD_TYPE);
    List<Object> properties = new ArrayList<>();
    List<Long> nillable = new ArrayList<>();
    for (int i = 0; i < fields.length; i += 2) {
      Map<String, Object> property = new LinkedHashMap<>();
      property.put("name", fields[i]);
      property.put("type", fields[i + 1]);
      properties.add(property);
      nillable.add(0L);
    }
    type.put("instanceProperties", properties);
    Map<String, Object> isNillable = new LinkedHashMap<>();
    isNillable.put("name", "isNillable");
    isNillable.put("value", Map.of("#t", "Integer?list", "#v", nillable));
    type.put("typeProperties", Collections.singletonList(isNillable));
    return type;
  }

  /** The type ids of a site and of a list of sites (after the link types), and the app's id of List. */
  private static final long SITE_TYPE = FIRST_LINK_TYPE_ID + 100, SITE_LIST_TYPE = SITE_TYPE + 1, LIST_TYPE = 93;

  /** The sites held, as a list of Site values with the definitions of Site and its list embedded ("#s"). */
  private void sitesList(HttpExchange exchange) throws IOException {
    Map<String, Object> siteType = recordType(SITE_TYPE, "Site", "name", STRING_TYPE, "urlStub", STRING_TYPE);
    siteType.put("list", SITE_LIST_TYPE);
    Map<String, Object> listType = typeDefinition(SITE_LIST_TYPE, "Site?list", LIST_TYPE);
    listType.put("typeof", SITE_TYPE);
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("#t", "{" + TYPES_NAMESPACE + "}Site?list");
    answer.put("#v", new ArrayList<>(sites.values()));
    answer.put("#s", Map.of("#t", "DataType?list", "#v", java.util.Arrays.asList(siteType, listType)));
    sendJson(exchange, 200, JSON_TYPE, answer);
  }

  private void taskAttributes(HttpExchange exchange, Task task) throws IOException {
    if (task == null) {
      sendJson(exchange, 404, JSON_TYPE, error("No such task"));
      return;
    }
    Form form = forms.get(task.formId);
    Map<String, Object> attributes = new LinkedHashMap<>();
    attributes.put("taskId", task.id);
    attributes.put("autoAcceptable", !task.accepted && !task.submitted);
    attributes.put("sailTask", true);
    attributes.put("offlineTask", form != null && form.offlineEnabled);
    sendJson(exchange, 200, JSON_TYPE, attributes);
  }

  private void taskStatus(HttpExchange exchange, Task task, String status) throws IOException {
    if (task == null) {
      sendJson(exchange, 404, JSON_TYPE, error("No such task"));
    } else if (task.submitted) {
      sendJson(exchange, 409, JSON_TYPE, error("Task " + task.id + " was already completed"));
    } else {
      if (status.equals("accepted")) {
        task.accepted = true;
      }
      sendForm(exchange, forms.get(task.formId));
    }
  }

  /** The offline data of the bundle version this server runs; 404 for another version. */
  private void offlineData(HttpExchange exchange, String kind, String bundleVersion) throws IOException {
    if (!OFFLINE_BUNDLE_VERSION.equals(bundleVersion)) {
      sendJson(exchange, 404, JSON_TYPE, error("No offline bundle " + bundleVersion));
    } else if (kind.equals("types")) {
      List<Object> types = new ArrayList<>(mapper.readValue(getClass().getResource("system-types.json"), List.class));
      types.addAll(mapper.readValue(systemTypes, List.class));
      sendJson(exchange, 200, JSON_TYPE, types);
    } else if (kind.equals("rules")) {
      ByteArrayOutputStream zip = new ByteArrayOutputStream();
      try (ZipOutputStream out = new ZipOutputStream(zip)) {
        synchronized (systemRules) {
          for (Map.Entry<String, String> rule : systemRules.entrySet()) {
            out.putNextEntry(new ZipEntry(rule.getKey()));
            out.write(rule.getValue().getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
          }
        }
      }
      send(exchange, 200, "application/zip", zip.toByteArray());
    } else if (kind.equals("i18n") || kind.equals("calendars")) {
      send(exchange, 200, JSON_TYPE, "{}".getBytes(StandardCharsets.UTF_8));
    } else if (kind.equals("uritemplates")) {
      // The navigation intent template: the app has its web links resolved at this server's /links
      String templates = "<" + getBaseUrl() + "/links/{kind}/{id}>; rel=\"x-navigation-intent\"; dt=\"Link\"";
      send(exchange, 200, "text/plain", templates.getBytes(StandardCharsets.UTF_8));
    } else {
      sendJson(exchange, 404, JSON_TYPE, error("No offline data " + kind));
    }
  }

  private void accept(HttpExchange exchange, Task task) throws IOException {
    if (task == null) {
      sendJson(exchange, 404, JSON_TYPE, error("No such task"));
    } else if (task.submitted) {
      sendJson(exchange, 409, JSON_TYPE, error("Task " + task.id + " was already completed"));
    } else {
      task.accepted = true;
      Map<String, Object> answer = new LinkedHashMap<>();
      answer.put("result", "success");
      answer.put("accepted", task.id);
      sendJson(exchange, 200, JSON_TYPE, answer);
    }
  }

  /**
   * A multipart upload (the part named "file") or a plain body. The answer names the stored file
   * by its opaque id.
   */
  private void upload(HttpExchange exchange, byte[] body) throws IOException {
    String type = exchange.getRequestHeaders().getFirst("Content-Type");
    String name = exchange.getRequestHeaders().getFirst("X-File-Name");
    byte[] content = body;
    String contentType = type == null ? "application/octet-stream" : type;
    if (type != null && type.startsWith("multipart/")) {
      String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
      String text = new String(body, StandardCharsets.ISO_8859_1);
      for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
        int headerEnd = part.indexOf("\r\n\r\n");
        if (headerEnd < 0 || !part.contains("name=\"file\"")) {
          continue;
        }
        String headers = part.substring(0, headerEnd);
        java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
        if (fileName.find()) {
          name = fileName.group(1);
        }
        java.util.regex.Matcher partType = java.util.regex.Pattern.compile("(?i)Content-Type: *([^\r\n]+)").matcher(headers);
        contentType = partType.find() ? partType.group(1).trim() : "application/octet-stream";
        String data = part.substring(headerEnd + 4);
        if (data.endsWith("\r\n")) {
          data = data.substring(0, data.length() - 2);
        }
        content = data.getBytes(StandardCharsets.ISO_8859_1);
      }
    }
    if (content.length > MAX_FILE_SIZE) {
      sendJson(exchange, 413, JSON_TYPE, error("The file is larger than " + MAX_FILE_SIZE + " bytes"));
      return;
    }
    long id = putFile(name == null ? "upload" : name, contentType, content);
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("opaqueId", String.valueOf(id));
    answer.put("name", files.get(id).name);
    answer.put("url", getBaseUrl() + "/doc/" + id);
    sendJson(exchange, 200, JSON_TYPE, answer);
  }

  @SuppressWarnings("unchecked")
  private void exchangeToken(HttpExchange exchange, byte[] body) throws IOException {
    Map<String, Object> request = mapper.readValue(body, Map.class);
    Object token = request.get("token");
    Object verifier = request.get("codeVerifier");
    SignIn signIn = token == null ? null : signIns.remove(token.toString());
    if (signIn == null || verifier == null || !signIn.codeChallenge.equals(java.util.Base64.getUrlEncoder()
        .withoutPadding().encodeToString(digest(verifier.toString().getBytes(StandardCharsets.US_ASCII))))) {
      sendJson(exchange, 401, JSON_TYPE, error("The sign-in token is not valid"));
      return;
    }
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("identity", signIn.identity);
    answer.put("siteUrlStub", signIn.siteUrlStub);
    answer.put("discoverableSites", new ArrayList<>(sites.values()));
    sendJson(exchange, 200, JSON_TYPE, answer);
  }

  private void download(HttpExchange exchange, StoredFile file) throws IOException {
    if (file == null) {
      sendJson(exchange, 404, JSON_TYPE, error("No such file"));
      return;
    }
    exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + file.name + "\"");
    send(exchange, 200, file.contentType, file.content);
  }

  // ---- helpers

  @SuppressWarnings("unchecked")
  private void registerForNotifications(HttpExchange exchange, byte[] body) throws IOException {
    Map<String, Object> registration = mapper.readValue(body, Map.class);
    Object token = registration.get("token");
    if (token == null || registration.get("publicKey") == null || registration.get("projectId") == null) {
      sendJson(exchange, 400, JSON_TYPE, error("token, publicKey and projectId are required"));
      return;
    }
    notificationRegistrations.put(token.toString(), registration);
    sendJson(exchange, 200, JSON_TYPE, registration);
  }

  private String formUrl(String formId) {
    return getBaseUrl() + "/forms/" + formId;
  }

  private static Map<String, Object> error(String message) {
    return Collections.singletonMap("error", message);
  }

  private void sendJson(HttpExchange exchange, int status, String type, Object body) throws IOException {
    send(exchange, status, type, mapper.writeValueAsBytes(body));
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    if (body.length > 0) {
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  private static String sha256(String text) {
    StringBuilder hex = new StringBuilder();
    for (byte b : digest(text.getBytes(StandardCharsets.UTF_8))) {
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }

  private static byte[] digest(byte[] bytes) {
    try {
      return MessageDigest.getInstance("SHA-256").digest(bytes);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
