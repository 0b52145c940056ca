/*
 * A sample route and a browser test of it. The route shows the logged-in user's name and a number
 * queried from the database at the configured URL. The test loads the page through the browser on
 * the test server's port and checks that both appear.
 */
package example

import java.sql.DriverManager
import javax.inject.Inject

import play.api.Configuration
import play.api.mvc._
import play.api.routing._
import play.api.routing.sird._
import warwick.functional.{AbstractFunctionalTest, RunEmbeddedDatabase}
import warwick.sso.{LoggedInUser, Usercode}

/** Shows who is logged in, and what the database answers. */
class ExampleRouter @Inject()(action: DefaultActionBuilder, login: LoggedInUser, config: Configuration)
  extends SimpleRouter {

  def routes: Router.Routes = {
    case GET(p"/") => action {
      val db = DriverManager.getConnection(config.get[String]("db.default.url"))
      try {
        val answer = db.createStatement().executeQuery("SELECT 42")
        // next() moves onto the single result row; getInt(1) would fail without it.
        answer.next()
        // With no user, the page reads "Nobody is told 42".
        Results.Ok(s"${login.user.fold("Nobody")(_.name)} is told ${answer.getInt(1)}")
      } finally db.close()
    }
  }
}

class ExampleFunctionalTest extends AbstractFunctionalTest with RunEmbeddedDatabase {

  override lazy val defaultUsercode = Some(Usercode("ada"))

  "the home page" must {
    "show who is logged in and the database's answer" in {
      go to s"http://localhost:$port/"
      pageSource must include ("Ada Lovelace is told 42")
      get[LoggedInUser].user mustBe defaultUser
    }
  }
}
