/*
 * Checks the functional-test traits by running example suites nested inside this one and then
 * inspecting the events they report, the default user they compute and the state of their
 * browsers.
 */
package warwick.functional

import example.ExampleFunctionalTest
import org.openqa.selenium.remote.RemoteWebDriver
import org.scalatest._
import org.scalatestplus.play._
import warwick.sso.Usercode

class FunctionalSuiteTest extends PlaySpec {

  /** Its own reporter: the outer run shows none of it. */
  def runNested(suite: Suite, testName: Option[String] = None) = {
    var reported = Seq[events.Event]()
    // The reporter appends every event to reported, so the method returns all the events that the
    // nested run emitted.
    suite.run(testName, Args(reported :+= _))
    reported
  }

  "defaultUser" must {
    "be None with no usercode, or no mock user with it" in {
      new AbstractFunctionalTest with RunEmbeddedDatabase {}.defaultUser mustBe None
      new ExampleFunctionalTest { override lazy val defaultUsercode = Some(Usercode("nobody")) }.defaultUser mustBe None
    }
  }

  "a suite without a browser" must {
    "cancel each test with the driver's message and any cause" in {
      // Runs once with a cause and once without; with None, the canceled event's exception has a
      // null cause.
      for (cause <- Seq(Some(new Exception), None))
        runNested(new ExampleFunctionalTest { override def createWebDriver() = BrowserFactory.UnavailableDriver(cause, "no browser") })
          .collect { case e: events.TestCanceled => e.message -> e.throwable.get.getCause } mustBe Seq("no browser" -> cause.orNull)
    }
  }

  "OneBrowserPerSuite" must {
    "quit its browser when the suite ends or throws" in {
      val (passing, throwing) = (new ExampleFunctionalTest, new ExampleFunctionalTest)
      runNested(passing)
      // Asking for a test name the suite lacks makes run throw IllegalArgumentException.
      an [IllegalArgumentException] must be thrownBy runNested(throwing, Some("no such test"))
      for (suite <- Seq(passing, throwing)) suite.webDriver.asInstanceOf[RemoteWebDriver].getSessionId mustBe null
    }
  }
}
