package warwick.functional

import scala.reflect.ClassTag

import org.scalatest._
import org.scalatestplus.play._
import org.scalatestplus.play.guice.GuiceOneServerPerSuite
import play.api.{Application, Configuration, Environment}
import warwick.sso.{MockUserLookupService, User, Usercode}

/**
 * Convenience stuff for functional tests - tests that run the app on a local port and
 * use a headless browser through Selenium.
 *
 */
abstract class AbstractFunctionalTest
  extends PlaySpec
    with GuiceOneServerPerSuite
    with warwick.functional.OneBrowserPerSuite
    with HeadlessChromeFactory
    with BeforeAndAfterAll { this: TestSuite with RunEmbeddedDatabase =>

  /** Who should be logged into the app. */
  lazy val defaultUsercode: Option[Usercode] = None

  lazy val mockUserConfig: Configuration = TestApplications.testConfig(Environment.simple())
  /**
   * None when no usercode is set, or when no mock user from the test config has that usercode.
   */
  lazy val defaultUser: Option[User] = defaultUsercode.flatMap(usercode => {
    MockUserLookupService.getUsers(mockUserConfig).find(_.usercode == usercode)
  })

  def fakeApplicationBuilder = configureDatabase(TestApplications.fullBuilder(defaultUser))

  /**
   * Final so subclasses customise the app by overriding fakeApplicationBuilder instead.
   */
  final override def fakeApplication(): Application = fakeApplicationBuilder.build()

  /**
   * Resolves from the running app's injector.
   */
  def get[T: ClassTag]: T = app.injector.instanceOf[T]

}
