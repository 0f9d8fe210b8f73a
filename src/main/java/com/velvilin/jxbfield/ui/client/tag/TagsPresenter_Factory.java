/*
 * Dagger factory that builds a TagsPresenter around the ClientRepoImpl taken from its provider;
 * get and provideInstance ask that provider for a repo on every call.
 */
package com.velvilin.jxbfield.ui.client.tag;

import com.velvilin.jxbfield.repo.impl.ClientRepoImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagsPresenter_Factory implements Factory<TagsPresenter> {
  private final Provider<ClientRepoImpl> repoProvider;

  public TagsPresenter_Factory(Provider<ClientRepoImpl> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public TagsPresenter get() {
    return provideInstance(repoProvider);
  }

  public static TagsPresenter provideInstance(Provider<ClientRepoImpl> repoProvider) {
    return new TagsPresenter(repoProvider.get());
  }

  public static TagsPresenter_Factory create(Provider<ClientRepoImpl> repoProvider) {
    return new TagsPresenter_Factory(repoProvider);
  }

  /**
   * Skips the provider and wraps a repo the caller already holds.
   */
  public static TagsPresenter newTagsPresenter(ClientRepoImpl repo) {
    return new TagsPresenter(repo);
  }
}
