package datasource

/** What ReactiveStoreImpl reads from; nothing in the tree registers or calls one yet. */
interface AdvisorRepository
