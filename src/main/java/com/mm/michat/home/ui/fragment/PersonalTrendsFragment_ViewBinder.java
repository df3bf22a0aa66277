/*
 * Butter Knife entry point for PersonalTrendsFragment: bind wraps the fragment, finder and source
 * in a PersonalTrendsFragmentBinder, which serves as the returned Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalTrendsFragmentBinder;

public final class PersonalTrendsFragment_ViewBinder implements ViewBinder<PersonalTrendsFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalTrendsFragment target, Object source) {
    return new PersonalTrendsFragmentBinder<>(target, finder, source);
  }
}
