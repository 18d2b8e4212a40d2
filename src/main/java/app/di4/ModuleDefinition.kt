package app.di4

import js.JsonSerializer
import app.config7.ConfigSource
import app.config7.ConfigSourceProvider

/**
 * As a Function1 over the module, this object can be passed anywhere a module-configuring lambda
 * is expected, and invoke runs once per call with the module it is given.
 */
internal object ModuleDefinition : Function1<rz.a_2,kotlin.Unit> {
  // Each definition is saved into the module's root scope: factories take the default options, singles pass both flags.
  override fun invoke(module: rz.a_2) {
    // Inside each with block, this is the value returned by module.b(), and that same value is
    // both the first argument to nz.a_2 and the receiver of g. A new registration needs its own
    // with block so the two stay paired.
    with(module.b()) { g(nz.a_2(this,Boolean::class,PlayerFeatureKeys.booleanValue1Key,BooleanValue1Definition,nz.e_2.Factory,emptyList(),module.d(false))) }
    with(module.b()) { g(nz.a_2(this,Boolean::class,PlayerFeatureKeys.booleanValue2Key,BooleanValue2Definition,nz.e_2.Factory,emptyList(),module.d(false))) }
    with(module.b()) { g(nz.a_2(this,Boolean::class,PlayerFeatureKeys.booleanValue3Key,BooleanValue3Definition,nz.e_2.Factory,emptyList(),module.d(false))) }
    with(module.b()) { g(nz.a_2(this,String::class,PlayerFeatureKeys.stringValueKey,StringValueDefinition,nz.e_2.Factory,emptyList(),module.d(false))) }
    with(module.b()) { g(nz.a_2(this,Int::class,PlayerFeatureKeys.intValue1Key,IntValue1Definition,nz.e_2.Factory,emptyList(),module.d(false))) }
    with(module.b()) { g(nz.a_2(this,Int::class,PlayerFeatureKeys.intValue2Key,IntValue2Definition,nz.e_2.Factory,emptyList(),module.d(false))) }
    // Function0::class and Function1::class carry no type arguments, so every provider and handler
    // here is registered under the same raw class whatever it returns. The PlayerFeatureKeys key
    // is the only argument that tells these registrations apart, so each key in this list must
    // differ from the others.
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.factoryProviderKey,FactoryProviderDefinition,nz.e_2.Factory,emptyList(),module.d(false))) }
    with(module.b()) { g(nz.a_2(this,Function1::class,PlayerFeatureKeys.factoryHandlerKey,FactoryHandlerDefinition,nz.e_2.Factory,emptyList(),module.d(false))) }
    // SingleIntValue1 and SingleIntValue2 share Int::class with IntValue1 and IntValue2. All four
    // are told apart only by their keys, even though the first two are singles and the last two
    // are factories.
    with(module.b()) { g(nz.a_2(this,Int::class,PlayerFeatureKeys.singleIntValue1Key,SingleIntValue1Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Int::class,PlayerFeatureKeys.singleIntValue2Key,SingleIntValue2Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider1Key,Provider1Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider2Key,Provider2Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider3Key,Provider3Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider4Key,Provider4Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider5Key,Provider5Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider6Key,Provider6Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider7Key,Provider7Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider8Key,Provider8Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider9Key,Provider9Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider10Key,Provider10Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider11Key,Provider11Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider12Key,Provider12Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider13Key,Provider13Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider14Key,Provider14Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Boolean::class,PlayerFeatureKeys.booleanValue4Key,BooleanValue4Definition,nz.e_2.Factory,emptyList(),module.d(false))) }
    // These registrations pass null as the key, so the class alone identifies them. No other
    // registration in this module uses ConfigSourceProvider, ConfigSource, `as`.ConfigSource or
    // JsonSerializer.
    with(module.b()) { g(nz.a_2(this,ConfigSourceProvider::class,null,ConfigSourceProviderDefinition,nz.e_2.Factory,emptyList(),module.d(false))) }
    with(module.b()) { g(nz.a_2(this,ConfigSource::class,null,ConfigSourceDefinition,nz.e_2.Factory,emptyList(),module.d(false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider15Key,Provider15Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider16Key,Provider16Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider17Key,Provider17Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider18Key,Provider18Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider19Key,Provider19Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider20Key,Provider20Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider21Key,Provider21Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider22Key,Provider22Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    // This is `as`.ConfigSource, not the imported app.config7.ConfigSource. The backticks are
    // required because as is a Kotlin keyword. Because the two are distinct classes, this single
    // and the factory registered with a null key above do not share a class.
    with(module.b()) { g(nz.a_2(this,`as`.ConfigSource::class,null,SingleConfigSourceDefinition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,JsonSerializer::class,null,JsonSerializerDefinition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider23Key,Provider23Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider24Key,Provider24Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider25Key,Provider25Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider26Key,Provider26Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider27Key,Provider27Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider28Key,Provider28Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider29Key,Provider29Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider30Key,Provider30Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider31Key,Provider31Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider32Key,Provider32Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider33Key,Provider33Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider34Key,Provider34Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider35Key,Provider35Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider36Key,Provider36Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    // The keys from provider37Key onward are obtained by calling functions rather than reading
    // properties. Each call runs once, at the point its line executes within invoke.
    val keys = PlayerFeatureKeys
    with(module.b()) { g(nz.a_2(this,Function0::class,keys.provider37Key(),Provider37Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function1::class,keys.handlerKey(),HandlerDefinition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,keys.provider38Key(),Provider38Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,keys.provider39Key(),Provider39Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,keys.provider40Key(),Provider40Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider41Key,Provider41Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,keys.provider42Key(),Provider42Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider43Key,Provider43Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
    with(module.b()) { g(nz.a_2(this,Function0::class,PlayerFeatureKeys.provider44Key,Provider44Definition,nz.e_2.Single,emptyList(),module.d(false,false))) }
  }
}
