/*
 * Builds the Guice application that tests use: configuration loaded from test.conf, with the
 * logged-in user bound to the one given.
 */
package warwick.functional

import play.api.{Configuration, Environment}
import play.api.inject.bind
import play.api.inject.guice.GuiceApplicationBuilder
import warwick.sso.{LoggedInUser, User}

object TestApplications {

  /** The app's test.conf: its application.conf and mock users. */
  def testConfig(environment: Environment): Configuration =
    Configuration.load(environment, Map("config.resource" -> "test.conf"))

  def fullBuilder(user: Option[User]): GuiceApplicationBuilder =
    // A None user binds a LoggedInUser with no user, so the app sees nobody logged in.
    GuiceApplicationBuilder().loadConfig(testConfig(_)).overrides(bind[LoggedInUser].toInstance(LoggedInUser(user)))

}
