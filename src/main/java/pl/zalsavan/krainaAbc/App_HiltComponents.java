/*
 * Declares the Dagger component tree Hilt uses for this app: a singleton root with subcomponents
 * for retained activity state, services, ViewModels, activities, fragments and views. A parent can
 * create a child only because it installs that child's builder module, whose @Binds exposes the
 * child's Builder as the Hilt builder type the component managers ask for. ViewModel support is
 * split in two: each ViewModel's KeyModule goes into ActivityRetainedC and its BindsModule into
 * ViewModelC, so adding or removing a ViewModel means editing both module lists.
 */
package pl.zalsavan.krainaAbc;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import javax.inject.Singleton;

import pl.zalsavan.krainaAbc.di.AnalyticsModule;
import pl.zalsavan.krainaAbc.di.AndroidResources;
import pl.zalsavan.krainaAbc.di.AppModule;
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoriesViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavsViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.game.ActivityTrackingViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.game.GameViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.game.WebViewViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.login.AuthViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.login.LoginViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelCompetitionsViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelFaqViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelMainViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelOpinionsViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelSettingsViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.VideoFragment_GeneratedInjector;
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddEditProfileViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.search.SearchViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.tv.TvViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.WebsiteDetailsViewModel_HiltModules;
import pl.zalsavan.krainaAbc.presentation.screens.websites.list.WebsiteListViewModel_HiltModules;

public final class App_HiltComponents {
  /**
   * Listing ActivityRetainedC as a subcomponent lets Dagger build its Builder; binding it to
   * ActivityRetainedComponentBuilder lets the root hand it out through the builder entry point it
   * implements.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(App_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Same pattern for ServiceC; installed in the root, so services get their component straight
   * from the singleton component.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(App_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModel component is a child of the retained
   * component. Hilt's ViewModelComponentBuilder takes the SavedStateHandle of the ViewModel being
   * created, which is where ConsentViewModel_Factory gets its handle.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(App_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child and gives activities access to
   * retained and singleton bindings.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(App_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC; views attached straight to an activity get a ViewC built from that
   * activity's component.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(App_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so every fragment component hangs off the component of its host
   * activity.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(App_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC only, so a ViewWithFragmentC always has a fragment component as its
   * parent.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(App_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Holds only nested types, so it has no instances.
   */
  private App_HiltComponents() {
  }

  @Component(
      modules = {
          AnalyticsModule.class,
          AndroidResources.class,
          AppModule.class,
          App_HiltComponents.ActivityRetainedCBuilderModule.class,
          App_HiltComponents.ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Component kept across configuration changes of an activity, and parent of both ActivityC and
   * ViewModelC. It holds every ViewModel's KeyModule, so the full set of Hilt ViewModel class
   * names can be read here without building a ViewModelC; each name must equal the map key of the
   * matching BindsModule in ViewModelC. The lifecycle module and entry point give access to the
   * retained lifecycle, and the activity builder entry point lets an activity create its
   * ActivityC.
   */
  @Subcomponent(
      modules = {
          ActivityTrackingViewModel_HiltModules.KeyModule.class,
          AddEditProfileViewModel_HiltModules.KeyModule.class,
          AnalyticsViewModel_HiltModules.KeyModule.class,
          App_HiltComponents.ActivityCBuilderModule.class,
          App_HiltComponents.ViewModelCBuilderModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BasePlaybackViewModel_HiltModules.KeyModule.class,
          CategoriesViewModel_HiltModules.KeyModule.class,
          ConsentViewModel_HiltModules.KeyModule.class,
          FavsViewModel_HiltModules.KeyModule.class,
          GameViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          ParentPanelCompetitionsViewModel_HiltModules.KeyModule.class,
          ParentPanelFaqViewModel_HiltModules.KeyModule.class,
          ParentPanelMainViewModel_HiltModules.KeyModule.class,
          ParentPanelOpinionsViewModel_HiltModules.KeyModule.class,
          ParentPanelSettingsViewModel_HiltModules.KeyModule.class,
          ProfilesViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          TvViewModel_HiltModules.KeyModule.class,
          WebViewViewModel_HiltModules.KeyModule.class,
          WebsiteDetailsViewModel_HiltModules.KeyModule.class,
          WebsiteListViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder; ActivityRetainedCBuilderModule publishes it under the Hilt
    // interface.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of the root for Android services; it installs no modules of its own, so a service sees
   * singleton bindings plus anything scoped to this component.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Per-activity component, child of ActivityRetainedC and parent of FragmentC and ViewC. It
   * injects MainActivity through MainActivity_GeneratedInjector, and its default ViewModel factory
   * and creator entry points are how Hilt gets the ViewModel factory for that activity; the
   * activity module supplies the Activity instance to bindings here.
   */
  @Subcomponent(
      modules = {
          App_HiltComponents.FragmentCBuilderModule.class,
          App_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      MainActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Leaf component for views attached straight to an activity; it has no modules or children and
   * sits under the activity's component.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityTrackingViewModel_HiltModules.BindsModule.class,
          AddEditProfileViewModel_HiltModules.BindsModule.class,
          AnalyticsViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          BasePlaybackViewModel_HiltModules.BindsModule.class,
          CategoriesViewModel_HiltModules.BindsModule.class,
          ConsentViewModel_HiltModules.BindsModule.class,
          FavsViewModel_HiltModules.BindsModule.class,
          GameViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          ParentPanelCompetitionsViewModel_HiltModules.BindsModule.class,
          ParentPanelFaqViewModel_HiltModules.BindsModule.class,
          ParentPanelMainViewModel_HiltModules.BindsModule.class,
          ParentPanelOpinionsViewModel_HiltModules.BindsModule.class,
          ParentPanelSettingsViewModel_HiltModules.BindsModule.class,
          ProfilesViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          TvViewModel_HiltModules.BindsModule.class,
          WebViewViewModel_HiltModules.BindsModule.class,
          WebsiteDetailsViewModel_HiltModules.BindsModule.class,
          WebsiteListViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Builder published as ViewModelComponentBuilder by ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-fragment component, child of ActivityC and parent of ViewWithFragmentC. It injects
   * VideoFragment through VideoFragment_GeneratedInjector and supplies default ViewModel factories
   * for fragments through its entry point.
   */
  @Subcomponent(
      modules = App_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      VideoFragment_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
