/*
 * Posts a message to followers, with optional user or group recipients and attachments, on top of
 * the text box, presenter, session and result holder inherited from MessagePostingFragment.
 * onAfterCreateView creates the multi-select people field once, prefilled from saved state.
 * onAfterActivityCreated then wires that field to a FieldHelper and adds its input view to the
 * picker container, so it relies on the view step having run first. sendMessage turns the picked
 * people into participants and passes them with the text to presenter.postFollowers.
 * onSaveInstanceState stores the picked people under the same key that the view step reads back.
 */
package com.talsatra.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.talsatra.android.TalsatraApplication;
import com.talsatra.android.R;
import com.talsatra.android.Utils;
import com.talsatra.android.model.Participant;
import com.talsatra.android.model.People;
import com.talsatra.android.model.forms.Field;
import com.talsatra.android.model.forms.FieldContainer;
import com.talsatra.android.model.forms.PeopleField;
import com.talsatra.android.ui.FieldHelper;
import com.talsatra.android.ui.tasks.InterfaceActivityHolder;
import com.talsatra.uri.UriTemplate;
import com.talsatra.uri.UriTemplateKey;
import com.talsatra.uri.UriTemplateProvider;
import com.torneno.type.refs.GroupRef;
import com.torneno.type.refs.UserRef;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class FollowersPostFragment extends MessagePostingFragment {

    private ViewGroup attachmentContainer;
    /**
     * Bridges the recipients field to activity-result handling; it is created in
     * onAfterActivityCreated, so onActivityResult forwards nothing before then.
     */
    FieldHelper<FragmentActivity> componentHelper;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.followers_post, container, false);
    }

    @Override
    protected void onAfterCreateView(View inflatedParent, Bundle savedInstanceState) {
        attachmentContainer = inflatedParent.findViewById(R.id.attachment_container);
        recipientsPickerContainer = (LinearLayout) inflatedParent.findViewById(R.id.participants_picker_container);
        // The field is built only when absent, so an existing field keeps its value and the
        // saved-state prefill applies only on first creation.
        if (recipientsInput == null) {
            recipientsInput = new PeopleField();
            recipientsInput.setMultiple(true);
            recipientsInput.setInlineHintLabelText(R.string.participants_picker_hint_optional);
            recipientsInput.setAllowDuplicates(false);
            List<People> prefilledPeople = Lists.newArrayList();
            if (savedInstanceState != null) {
                // The same key is written in onSaveInstanceState.
                ArrayList<People> savedGroups = savedInstanceState.getParcelableArrayList("ENTRY_POST_SELECTED_GROUPS");
                if (savedGroups != null) {
                    for (People person : savedGroups) {
                        prefilledPeople.add(person);
                    }
                }
            }
            recipientsInput.setDefaultValue(prefilledPeople);
            // suggestLink must already be non-null when the view is created.
            recipientsInput.setSuggestUrl(suggestLink.toString());
            recipientsInput.setRemoveEveryone(true);
            recipientsInput.truncateWidthText(true);
        }
        messageTextBox.requestFocus();
    }

    @Override
    public void onAfterActivityCreated(Bundle savedInstanceState) {

        componentHelper = new FieldHelper<FragmentActivity>() {
            @Override
            public InterfaceActivityHolder<FragmentActivity, FieldContainer> getTaskHolder() {
                return holder;
            }

            @Override
            public FragmentActivity getActivity() {
                return FollowersPostFragment.this.getActivity();
            }

            // Every id resolves to recipientsInput, the only field on this form.
            @Override
            public Field getFieldForId(String id) {
                return recipientsInput;
            }
        };
        if (recipientsInput != null) {
          // The field gets the application component injected before its input view is built and
          // added to the picker container.
          recipientsInput.inject(((TalsatraApplication) requireContext().getApplicationContext()).getApplicationComponent());
          recipientsPickerContainer.addView(recipientsInput.buildInput(getLayoutInflater(), recipientsPickerContainer, componentHelper,
                    2, false));

        }
    }

    @Override
    public void sendMessage() {
        // With no presenter nothing is sent and no message is shown.
        if (presenter == null)
            return;

        // Users and groups each need their own participant template, both taken from the session's
        // provider with the same media type.
        UriTemplateProvider templateProvider = session.getUriTemplateProvider();
        final UriTemplate userParticipantTemplate = templateProvider.getUriTemplate(UriTemplateKey.builder(UserRef.QNAME)
                .setRel("x-user-participant")
                .setType("application/vnd.talsatra.tv+json")
                .build());
        final UriTemplate groupParticipantTemplate = templateProvider.getUriTemplate(UriTemplateKey.builder(GroupRef.QNAME)
                .setRel("x-group-participant")
                .setType("application/vnd.talsatra.tv+json")
                .build());

        // Set when any picked entry is neither a user nor a group; the loop still runs to the end,
        // but the flag only decides whether to send.
        boolean invalidRecipient = false;
        List<Participant> recipients = Lists.newArrayList();
        if (recipientsInput != null) {
          for (People person : recipientsInput.getInternalValue()) {
            if (person.isUser()) {
              recipients.add(Participant.participantUserWithId(
                  person.getId(),
                  person.getDisplay(),
                  person.getAvatar(),
                  userParticipantTemplate));
            } else if (person.isGroup()) {
              recipients.add(Participant.participantGroupWithId(
                  person.getId(),
                  person.getDisplay(),
                  person.getAvatar(),
                  groupParticipantTemplate));
            } else if (!invalidRecipient) {
              invalidRecipient = true;
            }
          }
        }
        // One bad entry blocks the whole send: [user, group] posts two participants, while [user,
        // other] shows the toast and posts nothing.
        if (invalidRecipient) {
          //error, and don't send message
          Toast.makeText(requireContext(), "Some recipients are not valid users or groups.", Toast.LENGTH_SHORT).show();
        } else {
          //good to send on.
            presenter.postFollowers(messageTextBox.getText().toString(), recipients);
        }
    }

    @Override
    public boolean isEmpty() {
        // Empty means blank text, no recipients and no attachments; for example, text "  " with
        // none of the others is empty, and adding one recipient makes it non-empty.
        boolean hasAttachments = (attachmentPresenter.getAttachments().size() == 0 ? false : true);
        boolean peopleInputEmpty = (recipientsInput == null ? true : recipientsInput.getInternalValue().isEmpty());
        return Utils.isStringBlank(messageTextBox.getText().toString()) && peopleInputEmpty && !hasAttachments;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (recipientsInput != null) {
            outState.putParcelableArrayList("ENTRY_POST_SELECTED_GROUPS", Lists.newArrayList(recipientsInput.getInternalValue()));
        }
    }

    @Override
    EditText getEditText() {
        return messageTextBox;
    }

    @Override
    protected ViewGroup getAttachmentContainerView() {
        return attachmentContainer;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results through componentHelper so the recipients field can handle picker
        // results, once both exist.
        if (holder != null && componentHelper != null) {
            holder.processActivityResult(componentHelper, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean canPostMessage() {
        // Only the text counts here, so a blank text returns false even when recipients or
        // attachments are present.
        if (messageTextBox == null) {
            return false;
        }

        return !Utils.isStringBlank(messageTextBox.getText().toString());
    }
}
