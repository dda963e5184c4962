/*
 * Holds the XML qualified name of EventConsumerDto and the keys for its properties, in
 * alphabetical order of constant name, each the constant name in lower camel case such as
 * OFFSET_RESET_STRATEGY to offsetResetStrategy and CS_UUID to csUuid. Several keys look alike but
 * name distinct properties: ID and UUID, VERSION_NUMBER and LATEST_VERSION_NUMBER, and
 * SERVICE_ACCOUNT_ID, SERVICE_ACCOUNT_NAME and SERVICE_ACCOUNT_UUID, so a lookup must use the
 * exact key it means. Values are compile-time constants copied into using classes, so a changed
 * value needs those classes rebuilt, and ID, NAME and UUID repeat strings used by sibling holders.
 */
package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

public final class EventConsumerDtoConstants {

  /**
   * Private and empty so no instance is created; members are reached statically.
   */
  private EventConsumerDtoConstants() {
    /*
      do nothing
    */
  }

  /**
   * Local part
   */
  public static final String LOCAL_PART = "EventConsumerDto";
  /**
   * Qualified name (namespace + local part)
   */
  public static final QName QNAME = new QName("http://www.talsatra.com/ae/types/2009", LOCAL_PART);

  /**
   * EventConsumerDto.CONSUMER_GROUP_ID
   */
  public static final String CONSUMER_GROUP_ID = "consumerGroupId";
  /**
   * EventConsumerDto.CS_UUID
   */
  public static final String CS_UUID = "csUuid";
  /**
   * EventConsumerDto.DESCRIPTION
   */
  public static final String DESCRIPTION = "description";
  /**
   * EventConsumerDto.FILTER_EXPRESSION
   */
  public static final String FILTER_EXPRESSION = "filterExpression";
  /**
   * EventConsumerDto.ID
   */
  public static final String ID = "id";
  /**
   * EventConsumerDto.LATEST_VERSION_NUMBER
   */
  public static final String LATEST_VERSION_NUMBER = "latestVersionNumber";
  /**
   * EventConsumerDto.MSG_HANDLER_EXPRESSION
   */
  public static final String MSG_HANDLER_EXPRESSION = "msgHandlerExpression";
  /**
   * EventConsumerDto.MSG_KEY_FORMAT
   */
  public static final String MSG_KEY_FORMAT = "msgKeyFormat";
  /**
   * EventConsumerDto.MSG_VALUE_FORMAT
   */
  public static final String MSG_VALUE_FORMAT = "msgValueFormat";
  /**
   * EventConsumerDto.NAME
   */
  public static final String NAME = "name";
  /**
   * EventConsumerDto.OFFSET_RESET_STRATEGY
   */
  public static final String OFFSET_RESET_STRATEGY = "offsetResetStrategy";
  /**
   * EventConsumerDto.PUBLISH_INFO
   */
  public static final String PUBLISH_INFO = "publishInfo";
  /**
   * EventConsumerDto.SERVICE_ACCOUNT_ID
   */
  public static final String SERVICE_ACCOUNT_ID = "serviceAccountId";
  /**
   * EventConsumerDto.SERVICE_ACCOUNT_NAME
   */
  public static final String SERVICE_ACCOUNT_NAME = "serviceAccountName";
  /**
   * EventConsumerDto.SERVICE_ACCOUNT_UUID
   */
  public static final String SERVICE_ACCOUNT_UUID = "serviceAccountUuid";
  /**
   * EventConsumerDto.TOPIC_NAME
   */
  public static final String TOPIC_NAME = "topicName";
  /**
   * EventConsumerDto.UUID
   */
  public static final String UUID = "uuid";
  /**
   * EventConsumerDto.VERSION_NUMBER
   */
  public static final String VERSION_NUMBER = "versionNumber";
  /**
   * EventConsumerDto.VERSION_UUID
   */
  public static final String VERSION_UUID = "versionUuid";
}
