/*
 * Assigns an integer code to each kind of object, grouped by area into ranges that start at a base
 * value: portal 0, personalization 4096, forums 8192, collaboration 12288 and process 20480. It
 * also keeps boxed Integer copies of the codes, and getTypeName turns a code back into a readable
 * label. LO_USER here is 4097, the same value that LocalObject uses for TYPE_USER.
 */
package com.torneno.suiteapi.common;

public class ObjectTypeMapping {
  public static final int PORTAL_BASE = 0;
  public static final int LO_PORTLET = PORTAL_BASE + 0;
  public static final int LO_PAGE = PORTAL_BASE + 1;
  public static final int LO_LINK = PORTAL_BASE + 2;

  /**
   * Codes inside a range are the base plus a small offset, so LO_EMAIL_ADDRESS is 4096 + 2 = 4098.
   */
  public static final int PERSONALIZATION_BASE = 4096;
  public static final int LO_GROUP = PERSONALIZATION_BASE + 0;
  public static final int LO_USER = PERSONALIZATION_BASE + 1;
  public static final int LO_EMAIL_ADDRESS = PERSONALIZATION_BASE + 2;
  public static final int LO_GROUP_TYPE = PERSONALIZATION_BASE + 3;

  public static final int FORUMS_BASE = PORTAL_BASE + 8192;
  public static final int LO_FORUM = FORUMS_BASE + 0;
  public static final int LO_DISCUSSION_THREAD = FORUMS_BASE + 1;
  public static final int LO_MESSAGE = FORUMS_BASE + 2;


  public static final int COLLABORATION_BASE = PORTAL_BASE + 12288;
  public static final int LO_DOCUMENT = COLLABORATION_BASE + 0;
  public static final int LO_FOLDER = COLLABORATION_BASE + 1;
  public static final int LO_KNOWLEDGE_CENTER = COLLABORATION_BASE + 2;
  public static final int LO_COMMUNITY = COLLABORATION_BASE + 3;
  /**
   * The offset is 8, so LO_CONTENT is 12296 and offsets 4 to 7 in this range have no constant.
   */
  public static final int LO_CONTENT = COLLABORATION_BASE + 8;

  public static final int PROCESS_BASE = 20480;
  public static final int LO_BPM_PROCESS_MODEL = PROCESS_BASE + 0;
  public static final int LO_BPM_PROCESS = PROCESS_BASE + 1;
  public static final int LO_BPM_TASK = PROCESS_BASE + 2;
  public static final int LO_BPM_NODE = PROCESS_BASE + 3;

  /**
   * These boxed copies let callers compare codes with equals against Integer fields; the switch in
   * getTypeName needs the int constants instead.
   */
  public static final Integer TYPE_PORTLET = LO_PORTLET;
  public static final Integer TYPE_PAGE = LO_PAGE;
  public static final Integer TYPE_LINK = LO_LINK;
  public static final Integer TYPE_GROUP = LO_GROUP;
  public static final Integer TYPE_USER = LO_USER;
  public static final Integer TYPE_GROUP_TYPE = LO_GROUP_TYPE;
  public static final Integer TYPE_EMAIL_ADDRESS = LO_EMAIL_ADDRESS;
  public static final Integer TYPE_FORUM = LO_FORUM;
  public static final Integer TYPE_DISCUSSION_THREAD = LO_DISCUSSION_THREAD;
  public static final Integer TYPE_MESSAGE = LO_MESSAGE;
  public static final Integer TYPE_DOCUMENT = LO_DOCUMENT;
  public static final Integer TYPE_FOLDER = LO_FOLDER;
  public static final Integer TYPE_KNOWLEDGE_CENTER = LO_KNOWLEDGE_CENTER;
  public static final Integer TYPE_COMMUNITY = LO_COMMUNITY;
  public static final Integer TYPE_CONTENT = LO_CONTENT;
  public static final Integer TYPE_BPM_PROCESS_MODEL = LO_BPM_PROCESS_MODEL;
  public static final Integer TYPE_BPM_PROCESS = LO_BPM_PROCESS;
  public static final Integer TYPE_BPM_TASK = LO_BPM_TASK;
  public static final Integer TYPE_BPM_NODE = LO_BPM_NODE;

  /**
   * DYNAMIC_BASE is 268435456 and has no case in getTypeName, so any code built on it gets the
   * default label.
   */
  public static final int DYNAMIC_BASE = 268435456;

  /**
   * A code with a case returns a fixed label, and the process codes drop their BPM prefix, so
   * 20482 (LO_BPM_TASK) gives "TASK". Any other code falls to the default, so 99 gives
   * "LocalObject[99]".
   */
  public static String getTypeName(final int objectType) {
    switch (objectType) {
      case LO_PORTLET:
        return "PORTLET";
      case LO_PAGE:
        return "PAGE";
      case LO_LINK:
        return "LINK";
      case LO_GROUP:
        return "GROUP";
      case LO_USER:
        return "USER";
      case LO_EMAIL_ADDRESS:
        return "EMAIL_ADDRESS";
      case LO_GROUP_TYPE:
        return "GROUP_TYPE";
      case LO_FORUM:
        return "FORUM";
      case LO_DISCUSSION_THREAD:
        return "DISCUSSION_THREAD";
      case LO_MESSAGE:
        return "MESSAGE";
      case LO_FOLDER:
        return "FOLDER";
      case LO_DOCUMENT:
        return "DOCUMENT";
      case LO_KNOWLEDGE_CENTER:
        return "KNOWLEDGE_CENTER";
      case LO_COMMUNITY:
        return "COMMUNITY";
      case LO_CONTENT:
        return "CONTENT";
      case LO_BPM_PROCESS_MODEL:
        return "PROCESS_MODEL";
      case LO_BPM_PROCESS:
        return "PROCESS";
      case LO_BPM_TASK:
        return "TASK";
      case LO_BPM_NODE:
        return "NODE";
      default:
        return "LocalObject[" + objectType + "]";
    }
  }
}
