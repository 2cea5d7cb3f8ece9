/*
 * Supplies the TableOfContentsDao interface by passing a TableOfContentsDaoImpl to
 * TableOfContentsDaoModule. Injection sites can ask for the interface while the implementation
 * comes from its own provider. Unlike the content factories, the module is a held instance rather
 * than a static INSTANCE, and the same module object serves every get().
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.TableOfContentsDao;
import oreilly.queue.content.kotlin.data.local.dao.TableOfContentsDaoImpl;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TableOfContentsDaoModule_ProvideTableOfContentsDaoFactory implements Factory<TableOfContentsDao> {
  /**
   * Must be non-null, because get() calls the provide method on it. A null module fails only at
   * that point, with a NullPointerException.
   */
  private final TableOfContentsDaoModule module;

  private final Provider<TableOfContentsDaoImpl> tableOfContentsDaoProvider;

  public TableOfContentsDaoModule_ProvideTableOfContentsDaoFactory(TableOfContentsDaoModule module,
      Provider<TableOfContentsDaoImpl> tableOfContentsDaoProvider) {
    this.module = module;
    this.tableOfContentsDaoProvider = tableOfContentsDaoProvider;
  }

  @Override
  public TableOfContentsDao get() {
    return provideTableOfContentsDao(module, tableOfContentsDaoProvider.get());
  }

  public static TableOfContentsDaoModule_ProvideTableOfContentsDaoFactory create(
      TableOfContentsDaoModule module,
      Provider<TableOfContentsDaoImpl> tableOfContentsDaoProvider) {
    return new TableOfContentsDaoModule_ProvideTableOfContentsDaoFactory(module, tableOfContentsDaoProvider);
  }

  public static TableOfContentsDao provideTableOfContentsDao(TableOfContentsDaoModule instance,
      TableOfContentsDaoImpl tableOfContentsDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideTableOfContentsDao(tableOfContentsDao));
  }
}
