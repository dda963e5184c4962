package com.talsatra.android.model;

import com.talsatra.android.Json;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.IOException;

/**
 * The decrypted content of a push message: what to show, the link it opens, and the account
 * (user on a server) it is for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushNotification {
  private String title;
  private String body;
  private String link;
  private String user;
  private String serverHost;
  private String avatar;

  public static PushNotification fromJson(String json) throws IOException {
    return Json.m().readValue(json, PushNotification.class);
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public String getServerHost() {
    return serverHost;
  }

  public void setServerHost(String serverHost) {
    this.serverHost = serverHost;
  }

  /**
   * The address of the sender's avatar, or null.
   */
  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public boolean hasAvatar() {
    return avatar != null && !avatar.isEmpty();
  }
}
