package warwick.functional

import org.openqa.selenium.chrome.ChromeOptions
import org.scalatestplus.play.ChromeFactory

/** No display needed; no sandbox, which won't start as root. */
trait HeadlessChromeFactory extends ChromeFactory {
  override lazy val chromeOptions = new ChromeOptions().addArguments("--headless", "--no-sandbox")
}
