package com.talsatra.uri;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsatra.android.model.Feed;
import com.talsatra.android.service.SessionManager;

import org.junit.Test;

/**
 * A push link counts as a task link (and refreshes the task feeds) only when it fits the task link
 * template the server sent to the session.
 */
public class ProcessTaskUriTemplateTest {

  private static final String TASK = "https://h.test/suite/tempo/tasks/task/42";

  @Test
  public void aLinkIsATaskLinkOnlyWhenItFitsTheServersTaskTemplate() {
    SessionManager session = new SessionManager(null, null, null, null, null);
    session.initializeSession(new Feed());
    assertFalse(session.getProcessTaskUriTemplate().matches(TASK));

    session.addUriTemplatesFromResponse(null,
        "<https://h.test/suite/tempo/tasks/task/{taskId}>; dt=\"ProcessTaskLink\", "
            + "<https://h.test/suite/tempo/tasks/task/{taskId}/favorite>; rel=\"x-favorite\"; dt=\"ProcessTaskLink\"");

    assertTrue(session.getProcessTaskUriTemplate().matches(TASK));
    assertFalse(session.getProcessTaskUriTemplate().matches("https://h.test/suite/tempo/records/item/7"));
  }
}
