package app.producer

/** The producer repository under the name some callers import. */
typealias CompanyProducerRepository = producers.CompanyProducerRepository
