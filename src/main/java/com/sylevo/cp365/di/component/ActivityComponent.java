package com.sylevo.cp365.di.component;

import com.sylevo.cp365.di.module.ActivityModule;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.fragment.BaseFragment;

import dagger.Component;

/**
 * Graph of one activity; it also injects the fragments that activity hosts.
 */
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent extends BaseFragment.FragmentInjector {
    void inject(BaseActivity activity);
}
