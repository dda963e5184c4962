package com.talsatra.android.model.forms;

/**
 * A form response for the React screen: a modern (React) form, or none when the server completed
 * the submission or discarded the task.
 */
public class ReactContainerWrapper extends AbstractContainerWrapper {

  private final ReactUserInterface reactUi;

  public ReactContainerWrapper(final ReactUserInterface reactUi) {
    this.reactUi = reactUi;
  }

  @Override
  public boolean isReactUi() {
    return reactUi != null;
  }

  @Override
  public ReactUserInterface getReactUi() {
    return reactUi;
  }

  /**
   * The offline evaluator's first evaluation of the form replaces the form the server sent.
   */
  public void setOfflineEvaluatorInitUi(final String ui, final long nextSaveRequestId) {
    reactUi.setOfflineEvaluatorInitUi(ui, nextSaveRequestId);
  }
}
