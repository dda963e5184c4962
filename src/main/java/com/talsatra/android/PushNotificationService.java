package com.talsatra.android;

import java.util.Map;

/**
 * Shows the notification a push message's data describes.
 */
public interface PushNotificationService {

  void showNotification(Map<String, String> data);
}
