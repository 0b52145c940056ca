package warwick.functional

import scala.util.Try

import org.openqa.selenium.WebDriver
import org.scalatest._
import org.scalatest.concurrent.{Eventually, IntegrationPatience}
import org.scalatestplus.play._
import org.scalatestplus.selenium.WebBrowser

/**
 * Provides one WebDriver per suite, created through whichever
 * BrowserFactory the test class mixes in, and quits it when the suite completes.
 */
trait OneBrowserPerSuite extends TestSuiteMixin with WebBrowser with Eventually with
  IntegrationPatience with BrowserFactory { this: TestSuite with ServerProvider =>

  /** An implicit `WebDriver` placed into implicit scope for the duration of the test suite. */
  implicit lazy val webDriver: WebDriver = createWebDriver()

  import BrowserFactory.UnavailableDriver

  /**
   * A driver that could not be created cancels each test instead of failing it, keeping the cause
   * when one exists.
   */
  abstract override def withFixture(test: NoArgTest): Outcome = {
    webDriver match {
      case ud: UnavailableDriver => ud.ex match {
        case Some(e) => cancel(ud.errorMessage, e)
        case None => cancel(ud.errorMessage)
      }
      case _ => super.withFixture(test)
    }
  }

  abstract override def run(testName: Option[String], args: Args): Status = {


    def cleanup(stat: Try[Boolean]) {
      webDriver match {
        case _: UnavailableDriver =>
        case _ => webDriver.quit()
      }
    }

    try {

      // Add the WebDriver instance to the ConfigMap with the key "org.scalatestplus.play.webDriver".
      val newConfigMap = args.configMap + ("org.scalatestplus.play.webDriver" -> webDriver)
      val newArgs = args.copy(configMap = newConfigMap)
      val status = super.run(testName, newArgs)
      // Quitting waits for the suite's status to complete, since run can return before the tests
      // finish.
      status.whenCompleted(cleanup)
      status
    }
    catch {
      case ex: Throwable =>
        // super.run threw, so no completion hook was registered; quit here before rethrowing.
        cleanup(Try(false))
        throw ex
    }
  }

}
