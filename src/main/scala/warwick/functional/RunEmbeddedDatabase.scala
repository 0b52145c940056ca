/*
 * Points a Guice app builder at an in-memory H2 database that is named afresh for each suite
 * instance.
 */
package warwick.functional

import java.util.UUID

import org.scalatest.TestSuite
import play.api.inject.guice.GuiceApplicationBuilder

/** Named afresh: no two suites share a database. */
trait RunEmbeddedDatabase { this: TestSuite =>

  /**
   * DB_CLOSE_DELAY=-1 keeps the database alive after its last connection closes.
   */
  lazy val databaseUrl = s"jdbc:h2:mem:${UUID.randomUUID};DB_CLOSE_DELAY=-1"

  def configureDatabase(builder: GuiceApplicationBuilder): GuiceApplicationBuilder =
    builder.configure("db.default.driver" -> "org.h2.Driver", "db.default.url" -> databaseUrl)

}
