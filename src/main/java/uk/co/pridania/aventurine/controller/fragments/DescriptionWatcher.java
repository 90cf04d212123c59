/*
 * Keeps the experience's thoughts summary in step with an edit field. After each edit the whole
 * current text replaces the summary, while the before-change and on-change callbacks do nothing.
 * Each edit therefore writes once, and an emptied field sets an empty summary.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import uk.co.pridania.aventurine.model.experience.Experience;

class DescriptionWatcher implements TextWatcher {
          final BinderFactory.ThoughtsPlanBinder binder;
          final Experience entry;

          DescriptionWatcher(BinderFactory.ThoughtsPlanBinder binder, Experience entry) {
              this.binder = binder;
              this.entry = entry;
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

          @Override
          public void afterTextChanged(Editable s) {
              entry.getThoughts().setSummary(s.toString());
          }
      }
