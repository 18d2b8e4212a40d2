/*
 * Builds dependency registrations for a Koin Module by implementing Function1<Module, Unit>, so
 * the object can be used wherever a (Module) -> Unit function is expected. When invoked, it saves
 * a fixed sequence of BeanDefinition entries into the module's root scope. Each entry pairs a
 * KClass with an optional qualifier and a definition object. Values typed Boolean, String, Int,
 * Function0 and Function1 are told apart only by their qualifiers, while the config source, config
 * source provider and JSON serializer entries use a null qualifier. The object holds no fields, so
 * nothing is carried between calls.
 */
package app.di4

import js.JsonSerializer
import app.config7.ConfigSource
import app.config7.ConfigSourceProvider
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

/**
 * Each call of invoke builds fresh BeanDefinition instances for the same class and qualifier pairs
 * and saves them again; how a repeated save is treated is up to save, not this code.
 */
internal object ModuleDefinition : Function1<Module,kotlin.Unit> {
  // Each definition is saved into the module's root scope: factories take the default options, singles pass both flags.
  override fun invoke(module: Module) {
    // Inside each with block, this is the value returned by module.rootScope, and that same value is
    // both the first argument to BeanDefinition and the receiver of g. A new registration needs its own
    // with block so the two stay paired.
    with(module.rootScope) { save(BeanDefinition(this,Boolean::class,PlayerFeatureKeys.booleanValue1Key,BooleanValue1Definition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    // These three Boolean factories and booleanValue4Key further down all use Boolean::class and
    // differ only by their PlayerFeatureKeys qualifier.
    with(module.rootScope) { save(BeanDefinition(this,Boolean::class,PlayerFeatureKeys.booleanValue2Key,BooleanValue2Definition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    with(module.rootScope) { save(BeanDefinition(this,Boolean::class,PlayerFeatureKeys.booleanValue3Key,BooleanValue3Definition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    // This is the only String entry here, yet it still carries stringValueKey as its qualifier
    // rather than null, unlike the config source and serializer entries.
    with(module.rootScope) { save(BeanDefinition(this,String::class,PlayerFeatureKeys.stringValueKey,StringValueDefinition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    // Int::class is shared by intValue1Key and intValue2Key here and by the two single Int entries
    // below, so the qualifier alone separates these four registrations.
    with(module.rootScope) { save(BeanDefinition(this,Int::class,PlayerFeatureKeys.intValue1Key,IntValue1Definition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    with(module.rootScope) { save(BeanDefinition(this,Int::class,PlayerFeatureKeys.intValue2Key,IntValue2Definition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    // KClass values carry no type arguments, so every Function0 entry below registers under the
    // same Function0::class whatever it returns; distinct keys are the only thing keeping any two
    // of them apart.
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.factoryProviderKey,FactoryProviderDefinition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    // factoryHandlerKey is the only Function1 factory; the other Function1 entry, under
    // handlerKey, is a single.
    with(module.rootScope) { save(BeanDefinition(this,Function1::class,PlayerFeatureKeys.factoryHandlerKey,FactoryHandlerDefinition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    // From here the entries switch to Kind.Single; singleIntValue1Key and singleIntValue2Key join
    // the two Int factories above under Int::class.
    with(module.rootScope) { save(BeanDefinition(this,Int::class,PlayerFeatureKeys.singleIntValue1Key,SingleIntValue1Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Int::class,PlayerFeatureKeys.singleIntValue2Key,SingleIntValue2Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    // provider1Key through provider14Key form one run of single Function0 entries, each
    // ProviderNDefinition paired with the providerNKey of the same number.
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider1Key,Provider1Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider2Key,Provider2Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider3Key,Provider3Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider4Key,Provider4Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider5Key,Provider5Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider6Key,Provider6Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider7Key,Provider7Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider8Key,Provider8Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider9Key,Provider9Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider10Key,Provider10Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider11Key,Provider11Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider12Key,Provider12Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider13Key,Provider13Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider14Key,Provider14Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    // booleanValue4Key breaks the run of singles and goes back to Kind.Factory with the one-flag
    // options, matching the Boolean factories at the top.
    with(module.rootScope) { save(BeanDefinition(this,Boolean::class,PlayerFeatureKeys.booleanValue4Key,BooleanValue4Definition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    // With a null qualifier this entry is identified by ConfigSourceProvider::class alone, so a
    // second unqualified ConfigSourceProvider registration would share the same class and
    // qualifier pair.
    with(module.rootScope) { save(BeanDefinition(this,ConfigSourceProvider::class,null,ConfigSourceProviderDefinition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    // This ConfigSource is the one imported from app.config7 and is a factory, while the
    // unqualified single further down names a different class with the same simple name.
    with(module.rootScope) { save(BeanDefinition(this,ConfigSource::class,null,ConfigSourceDefinition,Kind.Factory,emptyList(),module.makeOptions(false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider15Key,Provider15Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider16Key,Provider16Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider17Key,Provider17Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider18Key,Provider18Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider19Key,Provider19Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider20Key,Provider20Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider21Key,Provider21Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider22Key,Provider22Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    // The backticks are needed because as is a Kotlin keyword; `as`.ConfigSource resolves through
    // `as`, not to the imported app.config7.ConfigSource, so both can be saved with a null
    // qualifier without sharing a class.
    with(module.rootScope) { save(BeanDefinition(this,`as`.ConfigSource::class,null,SingleConfigSourceDefinition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    // JsonSerializer is the imported js.JsonSerializer, saved as an unqualified single like the
    // `as` config source just above.
    with(module.rootScope) { save(BeanDefinition(this,JsonSerializer::class,null,JsonSerializerDefinition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    // provider23Key through provider36Key continue the single Function0 run, all read as
    // properties of PlayerFeatureKeys.
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider23Key,Provider23Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider24Key,Provider24Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider25Key,Provider25Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider26Key,Provider26Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider27Key,Provider27Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider28Key,Provider28Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider29Key,Provider29Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider30Key,Provider30Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider31Key,Provider31Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider32Key,Provider32Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider33Key,Provider33Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider34Key,Provider34Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider35Key,Provider35Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider36Key,Provider36Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    // keys is only a local alias for the PlayerFeatureKeys object; several entries below call
    // functions on it for their qualifiers, so each such call runs once per invoke, in line order.
    val keys = PlayerFeatureKeys
    // provider37Key() is a call whose result goes straight into BeanDefinition, so whatever it
    // returns at this moment is the qualifier saved.
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,keys.provider37Key(),Provider37Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    // handlerKey() gives the only single Function1 entry; it shares Function1::class with the
    // factoryHandlerKey factory and relies on the two keys differing.
    with(module.rootScope) { save(BeanDefinition(this,Function1::class,keys.handlerKey(),HandlerDefinition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,keys.provider38Key(),Provider38Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,keys.provider39Key(),Provider39Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,keys.provider40Key(),Provider40Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    // provider41Key is read as a property of PlayerFeatureKeys again, even though the keys alias
    // is in scope; both forms reach the same object.
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider41Key,Provider41Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    // provider42Key() is called, while its neighbours on either side read properties; switching a
    // line between the two forms changes which member of PlayerFeatureKeys supplies the qualifier.
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,keys.provider42Key(),Provider42Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider43Key,Provider43Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
    // This is the last save in invoke, which then returns with no further step, so a new
    // registration belongs before the closing brace, in its own with block.
    with(module.rootScope) { save(BeanDefinition(this,Function0::class,PlayerFeatureKeys.provider44Key,Provider44Definition,Kind.Single,emptyList(),module.makeOptions(false,false))) }
  }
}
