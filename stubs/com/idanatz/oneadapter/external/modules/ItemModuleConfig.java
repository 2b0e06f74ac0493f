// Stand-in for OneAdapter's ItemModuleConfig (com.idanatz.oneadapter, served by no registry here): names the row
// layout of an ItemModule.
package com.idanatz.oneadapter.external.modules;

public abstract class ItemModuleConfig {
    public abstract int withLayoutResource();
}
