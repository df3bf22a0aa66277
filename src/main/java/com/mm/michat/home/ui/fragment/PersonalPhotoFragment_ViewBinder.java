/*
 * Butter Knife entry point for PersonalPhotoFragment: bind wraps the fragment, finder and source
 * in a PersonalPhotoFragmentBinder, which serves as the returned Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalPhotoFragmentBinder;

public final class PersonalPhotoFragment_ViewBinder implements ViewBinder<PersonalPhotoFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalPhotoFragment target, Object source) {
    return new PersonalPhotoFragmentBinder<>(target, finder, source);
  }
}
