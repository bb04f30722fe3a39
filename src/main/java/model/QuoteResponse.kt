package model

/**
 * The contents of assets/q.json: the quotes and the authors that their authorId points at.
 */
class QuoteResponse(val quotes: List<Quote>?, val authors: List<Author>?)

/**
 * Both fields are nullable, so a quote can lack its text or its author.
 */
class Quote(val text: String?, val authorId: String?)
