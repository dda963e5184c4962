/*
 * Holds the qualified name of the MessageExecutorDto type and the field-name strings used to
 * address its fields. The names cover identity, versions, topic and consumer settings, message key
 * and value formats, the handler expression, publish info and the service account.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class MessageExecutorDtoConstants {

  private MessageExecutorDtoConstants() {}

  public static final String LOCAL_PART = "MessageExecutorDto";
  /**
   * The QName is built from LOCAL_PART, so editing that local part also changes which type the
   * name resolves to.
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);
  public static final String ID = "id";
  public static final String UUID = "uuid";
  public static final String NAME = "name";
  public static final String DESCRIPTION = "description";
  /**
   * versionUuid, versionNumber and latestVersionNumber are three separate field names.
   */
  public static final String VERSION_UUID = "versionUuid";
  public static final String VERSION_NUMBER = "versionNumber";
  public static final String LATEST_VERSION_NUMBER = "latestVersionNumber";
  public static final String CS_UUID = "csUuid";
  public static final String TOPIC_NAME = "topicName";
  public static final String OFFSET_RESET_STRATEGY = "offsetResetStrategy";
  public static final String FILTER_EXPRESSION = "filterExpression";
  public static final String CONSUMER_GROUP_ID = "consumerGroupId";
  public static final String MSG_KEY_FORMAT = "msgKeyFormat";
  public static final String MSG_VALUE_FORMAT = "msgValueFormat";
  public static final String MSG_HANDLER_EXPRESSION = "msgHandlerExpression";
  public static final String PUBLISH_INFO = "publishInfo";
  /**
   * The service account can be addressed by three fields: id, uuid and name.
   */
  public static final String SERVICE_ACCOUNT_ID = "serviceAccountId";
  public static final String SERVICE_ACCOUNT_UUID = "serviceAccountUuid";
  public static final String SERVICE_ACCOUNT_NAME = "serviceAccountName";
}
