package com.torneno.sail;

/**
 * A {@link UiSource} whose interface can be sent to an offline client with the data that the client needs to evaluate
 * it there (dynamic offline). Its first evaluation collects that data.
 */
public interface DynamicOfflineSupport {

  DynamicOfflineDataGenerator getDynamicOfflineDataGenerator();
}
